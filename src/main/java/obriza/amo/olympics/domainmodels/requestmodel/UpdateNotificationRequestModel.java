/*
 * Holds the three ids sent as a JSON request body; Gson reads the private fields directly and
 * writes them under the keys ContactID, UserID and MsgID.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateNotificationRequestModel {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("MsgID")
    @Expose
    private Integer msgID;

    /**
     * Fields left unset stay null, and under Gson's default settings null fields are left out of
     * the written JSON.
     */
    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setMsgID(Integer msgID) {
        this.msgID = msgID;
    }

}
