/*
 * Body for saving one address. AddressId identifies the record; the type, country and state are
 * ids; address, city and post code are text; UserID and ContactID close the list. Callers set each
 * field and Gson serialises the object, writing only non-null fields by default.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdateAddressAccrDetailsRequestModel {

    /**
     * AddressId is a boxed Integer. When it is left null, default Gson omits the AddressId key,
     * which is not the same as sending 0.
     */
    @SerializedName("AddressId")
    @Expose
    private Integer addressId;
    @SerializedName("AddressTypeId")
    @Expose
    private Integer addressTypeId;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("StateId")
    @Expose
    private Integer stateId;
    @SerializedName("IsPrimary")
    @Expose
    private Boolean isPrimary;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("City")
    @Expose
    private String city;
    /**
     * PostCode is kept as a String, so post codes with leading zeros or letters are sent exactly
     * as supplied.
     */
    @SerializedName("PostCode")
    @Expose
    private String postCode;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public void setAddressTypeId(Integer addressTypeId) {
        this.addressTypeId = addressTypeId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public void setIsPrimary(Boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

}
