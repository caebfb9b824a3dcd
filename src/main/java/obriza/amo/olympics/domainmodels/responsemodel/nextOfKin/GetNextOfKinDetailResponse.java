/*
 * Wraps a list of LstKinList rows with the reply's Status and ErrorMessage, all filled by Gson
 * from the keys in each @SerializedName.
 */
package obriza.amo.olympics.domainmodels.responsemodel.nextOfKin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetNextOfKinDetailResponse {

    /**
     * Stays an empty list unless Gson finds the key, so callers can iterate it without a null
     * check.
     */
    @SerializedName("lstKinList")
    @Expose
    private List<LstKinList> lstKinList = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public List<LstKinList> getLstKinList() {
        return lstKinList;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
