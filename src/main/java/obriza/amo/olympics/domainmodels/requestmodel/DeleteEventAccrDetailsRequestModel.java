/*
 * Body of deleteEventAccrDetails, which names the event entry to remove by EventEntryID alongside
 * ContactID and UserID. All three are boxed Integers, so any left unset stay null.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteEventAccrDetailsRequestModel {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("EventEntryID")
    @Expose
    private Integer eventEntryID;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setEventEntryID(Integer eventEntryID) {
        this.eventEntryID = eventEntryID;
    }

}
