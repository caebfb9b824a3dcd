/*
 * Parses the reply that loads one address for editing: type, street text, city, post code, state
 * and country ids, the primary flag, and the Status/ErrorMessage pair.
 */
package obriza.amo.olympics.domainmodels.responsemodel.EditAddressAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditAddressAccrDetails {

    /**
     * AddressTypeId, StateId and CountryId are Integer ids rather than display names, and each is
     * null when its key is missing.
     */
    @SerializedName("AddressTypeId")
    @Expose
    private Integer addressTypeId;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("City")
    @Expose
    private String city;
    /**
     * PostCode is a String, so leading zeros and letters in a code come through unchanged.
     */
    @SerializedName("PostCode")
    @Expose
    private String postCode;
    @SerializedName("StateId")
    @Expose
    private Integer stateId;
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    /**
     * isPrimary is a Boolean wrapper here, unlike the primitive in AddressGrid, so an absent key
     * gives null rather than false.
     */
    @SerializedName("IsPrimary")
    @Expose
    private Boolean isPrimary;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Integer getAddressTypeId() {
        return addressTypeId;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPostCode() {
        return postCode;
    }

    public Integer getStateId() {
        return stateId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
