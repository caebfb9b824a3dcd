/*
 * Wraps the list of LstGridNotification rows from a notification reply, together with Status and
 * ErrorMessage, all filled by Gson through their @SerializedName keys.
 */
package obriza.amo.olympics.domainmodels.responsemodel.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetNotificationList {

    /**
     * Starts empty, so a reply without this key still yields a usable list.
     */
    @SerializedName("lstGridNotification")
    @Expose
    private List<LstGridNotification> lstGridNotification = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public List<LstGridNotification> getLstGridNotification() {
        return lstGridNotification;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
