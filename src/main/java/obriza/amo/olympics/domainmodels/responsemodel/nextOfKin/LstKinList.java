/*
 * Holds one next-of-kin row from a list reply: an Integer id, a kin name, a first name, a
 * relationship and contact details. Gson sets them from the named JSON keys, and getters read them
 * back.
 */
package obriza.amo.olympics.domainmodels.responsemodel.nextOfKin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstKinList {

    /**
     * The id is boxed, so a missing key reads as null.
     */
    @SerializedName("NextOfKinId")
    @Expose
    private Integer nextOfKinId;
    @SerializedName("KinName")
    @Expose
    private String kinName;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("Relationship")
    @Expose
    private String relationship;
    @SerializedName("ContactDetails")
    @Expose
    private String contactDetails;

    public Integer getNextOfKinId() {
        return nextOfKinId;
    }

    public String getKinName() {
        return kinName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getContactDetails() {
        return contactDetails;
    }

}
