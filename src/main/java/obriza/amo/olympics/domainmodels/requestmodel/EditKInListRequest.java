/*
 * Body of getEditKInListRequestCall, selecting one next-of-kin record by the key NextOfKinID along
 * with ContactID and UserID; the reply is parsed into EditKinListResponse.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditKInListRequest {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("NextOfKinID")
    @Expose
    private Integer nextOfKinID;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setNextOfKinID(Integer nextOfKinID) {
        this.nextOfKinID = nextOfKinID;
    }

}
