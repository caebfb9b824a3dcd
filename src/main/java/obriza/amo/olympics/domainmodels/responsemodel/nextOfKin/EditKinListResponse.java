/*
 * Holds one next-of-kin record's name, relationship, contact and note strings together with the
 * reply's Status and ErrorMessage. Gson fills each field from its @SerializedName key, and the
 * class offers only getters.
 */
package obriza.amo.olympics.domainmodels.responsemodel.nextOfKin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditKinListResponse {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Relationship")
    @Expose
    private String relationship;
    @SerializedName("ContactDetails")
    @Expose
    private String contactDetails;
    @SerializedName("Note")
    @Expose
    private String note;
    /**
     * This is a boxed Boolean, so it stays null when the key is missing, and unboxing it in a
     * condition would then throw.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getContactDetails() {
        return contactDetails;
    }

    public String getNote() {
        return note;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
