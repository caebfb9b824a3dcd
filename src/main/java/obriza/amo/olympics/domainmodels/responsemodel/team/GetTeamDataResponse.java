/*
 * Wraps a list of LstTeamList rows, a type from the GetTeamAccrDetails package, with Status and
 * ErrorMessage. Gson fills them, and the getters return them as held.
 */
package obriza.amo.olympics.domainmodels.responsemodel.team;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.domainmodels.responsemodel.GetTeamAccrDetails.LstTeamList;

public class GetTeamDataResponse implements Serializable {

    /**
     * Starts empty, so a reply without this key yields an empty list.
     */
    @SerializedName("lstTeamList")
    @Expose
    private List<LstTeamList> lstTeamList = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public List<LstTeamList> getLstTeamList() {
        return lstTeamList;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
