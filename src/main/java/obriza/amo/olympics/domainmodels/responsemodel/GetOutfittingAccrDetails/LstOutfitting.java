/*
 * One outfitting row as Gson parses it from JSON: ids and labels for the wardrobe item, size data
 * with its option list, a number-allowed value with its edit and range flags, and a note. Only the
 * selected size, the size options, the number allowed and the note text have setters, so these are
 * the fields other code can write back after parsing; every other field stays as the JSON gave it.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetOutfittingAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LstOutfitting {

    @SerializedName("OutfittingId")
    @Expose
    private Integer outfittingId;
    @SerializedName("WardrobeID")
    @Expose
    private Integer wardrobeID;
    @SerializedName("Wardrobe")
    @Expose
    private String wardrobe;
    @SerializedName("Garment")
    @Expose
    private String garment;
    @SerializedName("Outfit")
    @Expose
    private String outfit;
    @SerializedName("StyleCode")
    @Expose
    private String styleCode;
    @SerializedName("SizeType")
    @Expose
    private Integer sizeType;
    @SerializedName("SizeText")
    @Expose
    private String sizeText;
    /**
     * Boxed Integer, so it is null when the key is absent; no code here ties it to a Key in
     * cboSize.
     */
    @SerializedName("SizeSelected")
    @Expose
    private Integer sizeSelected;
    /**
     * An empty list when the key is absent; setCboSize can replace it with any list, including
     * null.
     */
    @SerializedName("cboSize")
    @Expose
    private List<CboSize> cboSize = new ArrayList<>();
    @SerializedName("NumberAllowedEdit")
    @Expose
    private Boolean numberAllowedEdit;
    /**
     * Kept as a String although MaxNumberAllowed is an Integer, so comparing the two requires a
     * parse.
     */
    @SerializedName("NumberAllowed")
    @Expose
    private String numberAllowed;
    @SerializedName("ValidateRange")
    @Expose
    private Boolean validateRange;
    @SerializedName("MaxNumberAllowed")
    @Expose
    private Integer maxNumberAllowed;
    /**
     * Boxed flag read from the NoteExits key, so unboxing it when the key is absent throws
     * NullPointerException.
     */
    @SerializedName("NoteExits")
    @Expose
    private Boolean noteExits;
    @SerializedName("NoteText")
    @Expose
    private String noteText;

    public Integer getWardrobeID() {
        return wardrobeID;
    }

    public String getWardrobe() {
        return wardrobe;
    }

    public String getGarment() {
        return garment;
    }

    public String getOutfit() {
        return outfit;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public Integer getSizeType() {
        return sizeType;
    }

    public String getSizeText() {
        return sizeText;
    }

    public Integer getSizeSelected() {
        return sizeSelected;
    }

    public void setSizeSelected(Integer sizeSelected) {
        this.sizeSelected = sizeSelected;
    }

    public List<CboSize> getCboSize() {
        return cboSize;
    }

    public void setCboSize(List<CboSize> cboSize) {
        this.cboSize = cboSize;
    }

    public Boolean getNumberAllowedEdit() {
        return numberAllowedEdit;
    }

    public String getNumberAllowed() {
        return numberAllowed;
    }

    public void setNumberAllowed(String numberAllowed) {
        this.numberAllowed = numberAllowed;
    }

    public Boolean getValidateRange() {
        return validateRange;
    }

    public Integer getMaxNumberAllowed() {
        return maxNumberAllowed;
    }

    public Boolean getNoteExits() {
        return noteExits;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

}
