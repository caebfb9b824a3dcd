/*
 * Carries ContactID and TeamID. The setters only assign, so nothing is checked here and whatever
 * values the caller passes are serialised as given.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetEventDropdownDetailsRequestModel {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("TeamID")
    @Expose
    private Integer teamID;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setTeamID(Integer teamID) {
        this.teamID = teamID;
    }

}
