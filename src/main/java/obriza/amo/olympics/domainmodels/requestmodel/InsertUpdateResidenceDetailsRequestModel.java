/*
 * Body for saving a residence: state and country as ids, and city, post code and place as text.
 * Unlike the address request it has no UserID or record id, so ContactID is the only identifier it
 * carries.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdateResidenceDetailsRequestModel {

    @SerializedName("StateId")
    @Expose
    private Integer stateId;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    /**
     * Text fields are sent exactly as set. Null ones are omitted by default Gson.
     */
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("PostCode")
    @Expose
    private String postCode;
    @SerializedName("Place")
    @Expose
    private String place;

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPlace(String place) {
        this.place = place;
    }

}
