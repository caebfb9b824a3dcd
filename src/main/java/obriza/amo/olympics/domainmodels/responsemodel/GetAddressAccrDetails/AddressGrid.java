/*
 * One row of the address list, holding the id, type label, address text and primary flag, filled
 * by Gson. It is Serializable, so it can be written as part of the Serializable
 * GetAddressAccrDetails.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressGrid implements Serializable {

    @SerializedName("AddressId")
    @Expose
    private Integer addressId;
    @SerializedName("AddressType")
    @Expose
    private String addressType;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Primitive boolean: an absent or null IsPrimary reads as false.
     */
    @SerializedName("IsPrimary")
    @Expose
    private boolean isPrimary;

    public Integer getAddressId() {
        return addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getAddress() {
        return address;
    }

    public boolean isIsPrimary() {
        return isPrimary;
    }

}
