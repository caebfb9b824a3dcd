/*
 * One header entry that Gson parses: a section id, two label texts, an icon path string and three
 * flags.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetPersonalHeaderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstPersonalHeader {

    @SerializedName("FieldSectionId")
    @Expose
    private Integer fieldSectionId;
    @SerializedName("LblText")
    @Expose
    private String lblText;
    @SerializedName("LblAppAhGroupText")
    @Expose
    private String lblAppAhGroupText;
    @SerializedName("AhGroupIconPath")
    @Expose
    private String ahGroupIconPath;
    /**
     * A primitive boolean, unlike the boxed flags below, so it is false when the key is absent or
     * null and is never null itself. Its getter is isAdhoc, not getAdhoc.
     */
    @SerializedName("Adhoc")
    @Expose
    private boolean adhoc;
    /**
     * Visibility and IsFilled are boxed, so each is null when its key is absent.
     */
    @SerializedName("Visibility")
    @Expose
    private Boolean visibility;
    @SerializedName("IsFilled")
    @Expose
    private Boolean isFilled;

    public Integer getFieldSectionId() {
        return fieldSectionId;
    }

    public String getLblText() {
        return lblText;
    }

    public String getLblAppAhGroupText() {
        return lblAppAhGroupText;
    }

    public String getAhGroupIconPath() {
        return ahGroupIconPath;
    }

    public boolean isAdhoc() {
        return adhoc;
    }

    public Boolean getVisibility() {
        return visibility;
    }

    public Boolean getIsFilled() {
        return isFilled;
    }

}
