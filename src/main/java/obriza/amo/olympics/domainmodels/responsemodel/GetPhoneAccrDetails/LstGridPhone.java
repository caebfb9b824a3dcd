/*
 * One phone row that Gson parses, with an id, a type label, the number both alone and with its
 * code, and a primary flag. It is Serializable so it can travel inside GetPhoneAccrDetails lists.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstGridPhone implements Serializable {

    @SerializedName("PhoneNumberID")
    @Expose
    private Integer phoneNumberID;
    @SerializedName("PhoneType")
    @Expose
    private String phoneType;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("PhoneNumberWithCode")
    @Expose
    private String phoneNumberWithCode;
    /**
     * A primitive boolean, so it is false when the key is absent; read it through isIsPrimary.
     */
    @SerializedName("IsPrimary")
    @Expose
    private boolean isPrimary;

    public Integer getPhoneNumberID() {
        return phoneNumberID;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberWithCode() {
        return phoneNumberWithCode;
    }

    public boolean isIsPrimary() {
        return isPrimary;
    }

}
