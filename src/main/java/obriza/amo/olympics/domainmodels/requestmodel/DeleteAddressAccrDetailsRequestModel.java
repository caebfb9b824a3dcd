/*
 * Body of deleteAddressAccrDetails, naming the record to remove by AddressId alongside UserID and
 * ContactID. The fields have setters only and stay null until set.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteAddressAccrDetailsRequestModel {

    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("AddressId")
    @Expose
    private Integer addressId;

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

}
