/*
 * Holds the reply of the multipart file upload, read from the keys named in each @SerializedName:
 * a resource id, two profile image strings, a status flag and an error payload.
 */
package obriza.amo.olympics.domainmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccreditationResponseModel {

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

    public Integer getResourceID() {
        return resourceID;
    }

    public String getThumbnailProfileImage() {
        return thumbnailProfileImage;
    }

    public String getFullSizeProfileImage() {
        return fullSizeProfileImage;
    }

    /**
     * Boxed, and null when Status is missing from the reply, so test it with Boolean.TRUE.equals
     * rather than unboxing.
     */
    public Boolean getStatus() {
        return status;
    }

}
