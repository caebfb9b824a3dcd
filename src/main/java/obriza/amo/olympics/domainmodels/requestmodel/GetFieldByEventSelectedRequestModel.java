/*
 * Pairs a ContactID with an EventID, which Gson writes as "ContactID" and "EventID". A value left
 * unset stays null and is omitted by default.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFieldByEventSelectedRequestModel {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("EventID")
    @Expose
    private Integer eventID;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }

}
