/*
 * Body of editAddressAccrDetails. Unlike the phone and email edit models, it carries only
 * AddressId, with no user or contact id.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditAddressAccrDetailsRequestModel {

    @SerializedName("AddressId")
    @Expose
    private Integer addressId;

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

}
