/*
 * Body of editPhoneAccrDetails, selecting one phone entry by PhoneNumberID along with ContactID
 * and UserID. All are boxed Integers written through setters and stay null until set.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditPhoneAccrDetailsRequestModel {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("PhoneNumberID")
    @Expose
    private Integer phoneNumberID;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setPhoneNumberID(Integer phoneNumberID) {
        this.phoneNumberID = phoneNumberID;
    }

}
