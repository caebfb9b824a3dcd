/*
 * Request for editing one event entry. ContactID and EventEntryID are both boxed, so either can be
 * left null, and default Gson output then omits that key.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetEventAccrEditDetailsRequestModel {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("EventEntryID")
    @Expose
    private Integer eventEntryID;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setEventEntryID(Integer eventEntryID) {
        this.eventEntryID = eventEntryID;
    }

}
