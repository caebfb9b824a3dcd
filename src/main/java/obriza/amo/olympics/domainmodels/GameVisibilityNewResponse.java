/*
 * Holds the reply of the game visibility call: Boolean flags keyed IsMyTeamVisible, IsInformation,
 * IsAgreement and IsPersonalDetailsVisible, a consent flag, profile image strings, and status and
 * error fields, each read from the JSON key in its @SerializedName.
 */
package obriza.amo.olympics.domainmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameVisibilityNewResponse {

    @SerializedName("IsMyTeamVisible")
    @Expose
    private Boolean isMyTeamVisible;
    @SerializedName("IsInformation")
    @Expose
    private Boolean isInformation;
    @SerializedName("IsAgreement")
    @Expose
    private Boolean isAgreement;
    @SerializedName("IsPersonalDetailsVisible")
    @Expose
    private Boolean isPersonalDetailsVisible;
    @SerializedName("FullSizeProfileImage")
    @Expose
    private String fullSizeProfileImage;
    @SerializedName("ThumbnailProfileImage")
    @Expose
    private String thumbnailProfileImage;
    @SerializedName("Consent")
    @Expose
    private Boolean consent;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    /**
     * Every flag getter returns a boxed Boolean that is null when its key is missing; unboxing
     * that null in a condition throws NullPointerException.
     */
    public Boolean getIsMyTeamVisible() {
        return isMyTeamVisible;
    }

    public Boolean getIsInformation() {
        return isInformation;
    }

    public Boolean getIsAgreement() {
        return isAgreement;
    }

    public Boolean getIsPersonalDetailsVisible() {
        return isPersonalDetailsVisible;
    }

    public String getFullSizeProfileImage() {
        return fullSizeProfileImage;
    }

    public String getThumbnailProfileImage() {
        return thumbnailProfileImage;
    }

    public Boolean getConsent() {
        return consent;
    }

}
