/*
 * Parses a phone record loaded for editing: type id, number, country and area codes, primary flag,
 * and the Status/ErrorMessage outcome.
 */
package obriza.amo.olympics.domainmodels.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditPhoneAccrDetails {

    /**
     * Primitive int: a missing or null PhoneTypeId reads as 0, so 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("PhoneTypeId")
    @Expose
    private int phoneTypeId;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * Country and area codes are Strings, which keeps any leading zero or plus sign exactly as
     * sent.
     */
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    @SerializedName("AreaCode")
    @Expose
    private String areaCode;
    /**
     * Primitive boolean, so a missing IsPrimary reads as false.
     */
    @SerializedName("IsPrimary")
    @Expose
    private boolean isPrimary;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public int getPhoneTypeId() {
        return phoneTypeId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public boolean isIsPrimary() {
        return isPrimary;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
