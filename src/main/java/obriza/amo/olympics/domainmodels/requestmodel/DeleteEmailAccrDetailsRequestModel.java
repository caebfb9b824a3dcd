/*
 * Body of deleteEmailAccrDetails: the caller sets ContactID, UserID and the EmailID of the entry
 * to remove. There are no getters, so the object exists only to be serialised into the request.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteEmailAccrDetailsRequestModel {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("EmailID")
    @Expose
    private Integer emailID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setEmailID(Integer emailID) {
        this.emailID = emailID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

}
