/*
 * Holds a reply carrying two notification counts, a consent flag, a resource id and two
 * profile-image strings, next to the usual Status and ErrorMessage. Gson sets every field by its
 * @SerializedName key, and the getters return the values unchanged.
 */
package obriza.amo.olympics.domainmodels.responsemodel.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetNotificationCount {

    /**
     * Both counts are boxed Integers and stay null when their key is absent, so callers must check
     * them before doing arithmetic or unboxing.
     */
    @SerializedName("NotificationCount")
    @Expose
    private Integer notificationCount;
    @SerializedName("TotalNotificationCount")
    @Expose
    private Integer totalNotificationCount;
    /**
     * Gson reads and writes the field directly by its key, so the getter name getIsConsent plays
     * no part in parsing.
     */
    @SerializedName("IsConsent")
    @Expose
    private Boolean isConsent;
    @SerializedName("ResourceID")
    @Expose
    private Integer resourceID;
    @SerializedName("ThumbnailProfileImage")
    @Expose
    private String thumbnailProfileImage;
    @SerializedName("FullSizeProfileImage")
    @Expose
    private String fullSizeProfileImage;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Integer getNotificationCount() {
        return notificationCount;
    }

    public Integer getTotalNotificationCount() {
        return totalNotificationCount;
    }

    public Boolean getIsConsent() {
        return isConsent;
    }

    public Integer getResourceID() {
        return resourceID;
    }

    public String getThumbnailProfileImage() {
        return thumbnailProfileImage;
    }

    public String getFullSizeProfileImage() {
        return fullSizeProfileImage;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
