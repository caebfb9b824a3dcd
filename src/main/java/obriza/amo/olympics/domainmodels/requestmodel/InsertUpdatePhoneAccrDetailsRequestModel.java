/*
 * Body for saving one phone number: record id and type id, then the number split into country
 * code, area code and local number, a primary flag, and ContactID and UserID. The setters only
 * assign, and Gson writes the set fields under their annotated keys.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdatePhoneAccrDetailsRequestModel {

    @SerializedName("PhoneNumberID")
    @Expose
    private Integer phoneNumberID;
    @SerializedName("PhoneTypeId")
    @Expose
    private Integer phoneTypeId;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * Country and area codes are Strings, so values such as "+1" or "020" keep their plus sign and
     * leading zero.
     */
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    @SerializedName("AreaCode")
    @Expose
    private String areaCode;
    @SerializedName("IsPrimary")
    @Expose
    private Boolean isPrimary;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;

    public void setPhoneNumberID(Integer phoneNumberID) {
        this.phoneNumberID = phoneNumberID;
    }

    public void setPhoneTypeId(Integer phoneTypeId) {
        this.phoneTypeId = phoneTypeId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setIsPrimary(Boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

}
