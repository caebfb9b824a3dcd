/*
 * Body for saving one next-of-kin record: the record id, ContactID and UserID, and free-text first
 * name, last name, relationship, contact details and note. The setters only assign, so no field is
 * checked or trimmed here.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateNextOfKinDetail {

    /**
     * NextOfKinId is a boxed Integer. Left null, the NextOfKinId key is omitted by default Gson,
     * which is not the same as sending 0.
     */
    @SerializedName("NextOfKinId")
    @Expose
    private Integer nextOfKinId;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Relationship")
    @Expose
    private String relationship;
    /**
     * ContactDetails is a single free-text String, so it arrives in whatever form the caller
     * supplies.
     */
    @SerializedName("ContactDetails")
    @Expose
    private String contactDetails;
    @SerializedName("Note")
    @Expose
    private String note;

    public void setNextOfKinId(Integer nextOfKinId) {
        this.nextOfKinId = nextOfKinId;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setContactDetails(String contactDetails) {
        this.contactDetails = contactDetails;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
