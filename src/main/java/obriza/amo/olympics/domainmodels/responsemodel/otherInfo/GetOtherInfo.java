/*
 * Parses the other-information reply into two lists, LstGridInformation topics and DrpCategory
 * entries, alongside Status and ErrorMessage. Gson fills each from its @SerializedName key, and
 * the getters hand out the lists themselves.
 */
package obriza.amo.olympics.domainmodels.responsemodel.otherInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetOtherInfo {

    @SerializedName("lstGridInformation")
    @Expose
    private List<LstGridInformation> lstGridInformation = new ArrayList<>();
    @SerializedName("drpCategory")
    @Expose
    private List<DrpCategory> drpCategory = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    /**
     * Returns the field itself, so a caller that changes the list also changes this response.
     */
    public List<LstGridInformation> getLstGridInformation() {
        return lstGridInformation;
    }

    public List<DrpCategory> getDrpCategory() {
        return drpCategory;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
