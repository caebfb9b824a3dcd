/*
 * Holds one notification row: id, title, description, a ready-made PublishedAgo text and a read
 * flag, plus per-row Status and ErrorMessage, all set by Gson.
 */
package obriza.amo.olympics.domainmodels.responsemodel.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstGridNotification {

    @SerializedName("MsgID")
    @Expose
    private Integer msgID;
    @SerializedName("MsgTitle")
    @Expose
    private String msgTitle;
    @SerializedName("MsgDescription")
    @Expose
    private String msgDescription;
    /**
     * Kept as the text the reply sends; nothing here computes the age.
     */
    @SerializedName("PublishedAgo")
    @Expose
    private String publishedAgo;
    /**
     * Unlike the boxed fields, this is a primitive boolean, so a missing Read key leaves it false.
     */
    @SerializedName("Read")
    @Expose
    private boolean read;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Integer getMsgID() {
        return msgID;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgDescription() {
        return msgDescription;
    }

    public String getPublishedAgo() {
        return publishedAgo;
    }

    public boolean isRead() {
        return read;
    }

    public Boolean getStatus() {
        return status;
    }

}
