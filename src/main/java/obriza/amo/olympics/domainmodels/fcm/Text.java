/*
 * Holds a message title, body and badge count read from the keys MessageTitle, MessageBody and
 * BadgeCount; the count is a boxed Integer, null when its key is missing.
 */
package obriza.amo.olympics.domainmodels.fcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Text {

    @SerializedName("MessageTitle")
    @Expose
    private String messageTitle;
    @SerializedName("MessageBody")
    @Expose
    private String messageBody;
    @SerializedName("BadgeCount")
    @Expose
    private Integer badgeCount;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public Integer getBadgeCount() {
        return badgeCount;
    }

}
