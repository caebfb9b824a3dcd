/*
 * Body of deleteNextOfKinAccrDetails. The kin record id goes out under key NextOfKinId, spelled
 * differently from the NextOfKinID key in EditKInListRequest, and each key is sent exactly as
 * written.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteNextOfKinAccrDetailsRequestModel {

    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("NextOfKinId")
    @Expose
    private Integer nextOfKinId;

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setNextOfKinId(Integer nextOfKinId) {
        this.nextOfKinId = nextOfKinId;
    }

}
