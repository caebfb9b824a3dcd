/*
 * Body of the notification delete call, carrying only the message id sent under key MsgId.
 */
package obriza.amo.olympics.domainmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationDeleteRequest {

    @SerializedName("MsgId")
    @Expose
    private Integer msgId;

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

}
