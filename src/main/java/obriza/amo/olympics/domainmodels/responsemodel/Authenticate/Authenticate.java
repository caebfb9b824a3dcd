/*
 * Carries the reply to a sign-in call. Gson fills each private field from the JSON key named in
 * its annotation, and the app then reads the user's ids, contact details, image and site links,
 * visibility and agreement flags, and the Status/ErrorMessage pair through getters. A few fields
 * also have setters, so a caller can change the image links, the game link and some flags on the
 * parsed object after it arrives.
 */
package obriza.amo.olympics.domainmodels.responsemodel.Authenticate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Authenticate {

    /**
     * Integer rather than int, so a missing or null UserID leaves null instead of 0; callers that
     * unbox it must check for null first.
     */
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("BasicAuthUid")
    @Expose
    private String basicAuthUid;
    @SerializedName("ResourceID")
    @Expose
    private Integer resourceID;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Discipline")
    @Expose
    private String discipline;
    @SerializedName("ThumbnailProfileImage")
    @Expose
    private String thumbnailProfileImage;
    @SerializedName("FullSizeProfileImage")
    @Expose
    private String fullSizeProfileImage;
    @SerializedName("GameURL")
    @Expose
    private String gameURL;
    @SerializedName("LogoURL")
    @Expose
    private String logoURL;
    /**
     * The Is* flags are Boolean wrappers: a key absent from the reply leaves null, which is
     * neither true nor false, and unboxing it in a condition throws NullPointerException.
     */
    @SerializedName("IsPersonalDetailsVisible")
    @Expose
    private Boolean isPersonalDetailsVisible;
    @SerializedName("IsMyTeamVisible")
    @Expose
    private Boolean isMyTeamVisible;
    @SerializedName("IsAgreement")
    @Expose
    private Boolean isAgreement;
    @SerializedName("IsInformation")
    @Expose
    private Boolean isInformation;
    @SerializedName("IsConsent")
    @Expose
    private Boolean isConsent;
    /**
     * Status and ErrorMessage are the same outcome pair that every reply model in these packages
     * carries.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON: a string becomes String, a
     * number Double, an object a map and an array a list; check the type before casting.
     */
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Integer getUserID() {
        return userID;
    }

    public Integer getContactID() {
        return contactID;
    }

    public String getBasicAuthUid() {
        return basicAuthUid;
    }

    public Integer getResourceID() {
        return resourceID;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getDiscipline() {
        return discipline;
    }

    public String getThumbnailProfileImage() {
        return thumbnailProfileImage;
    }

    /**
     * Setters overwrite the parsed value on this instance only; Gson never calls them, because it
     * writes the fields directly.
     */
    public void setThumbnailProfileImage(String thumbnailProfileImage) {
        this.thumbnailProfileImage = thumbnailProfileImage;
    }

    public String getFullSizeProfileImage() {
        return fullSizeProfileImage;
    }

    public void setFullSizeProfileImage(String fullSizeProfileImage) {
        this.fullSizeProfileImage = fullSizeProfileImage;
    }

    public String getGameURL() {
        return gameURL;
    }

    public void setGameURL(String gameURL) {
        this.gameURL = gameURL;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public Boolean getIsPersonalDetailsVisible() {
        return isPersonalDetailsVisible;
    }

    public void setIsPersonalDetailsVisible(Boolean isPersonalDetailsVisible) {
        this.isPersonalDetailsVisible = isPersonalDetailsVisible;
    }

    public Boolean getIsMyTeamVisible() {
        return isMyTeamVisible;
    }

    public void setIsMyTeamVisible(Boolean isMyTeamVisible) {
        this.isMyTeamVisible = isMyTeamVisible;
    }

    public Boolean getIsAgreement() {
        return isAgreement;
    }

    public void setIsAgreement(Boolean isAgreement) {
        this.isAgreement = isAgreement;
    }

    public Boolean getIsInformation() {
        return isInformation;
    }

    public void setIsInformation(Boolean isInformation) {
        this.isInformation = isInformation;
    }

    public void setIsConsent(Boolean isConsent) {
        this.isConsent = isConsent;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
