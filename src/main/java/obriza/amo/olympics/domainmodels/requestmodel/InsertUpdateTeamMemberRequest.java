/*
 * Body for saving a team list. The rows are LstTeamList objects from the team response model and
 * are sent as the "lstTeamLists" array together with UserID and ContactID.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.domainmodels.responsemodel.GetTeamAccrDetails.LstTeamList;

public class InsertUpdateTeamMemberRequest {

    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    /**
     * The list is empty by default, so an unset list is sent as []. The setter keeps the caller's
     * list by reference.
     */
    @SerializedName("lstTeamLists")
    @Expose
    private List<LstTeamList> lstTeamLists = new ArrayList<>();

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setLstTeamLists(List<LstTeamList> lstTeamLists) {
        this.lstTeamLists = lstTeamLists;
    }

}
