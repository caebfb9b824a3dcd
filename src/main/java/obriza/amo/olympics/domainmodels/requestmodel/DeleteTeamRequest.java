/*
 * Body of deleteTeamRequest, naming the team to remove by TeamId alongside ContactID and UserID,
 * each written through its setter before the call is built.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteTeamRequest {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("TeamId")
    @Expose
    private Integer teamId;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

}
