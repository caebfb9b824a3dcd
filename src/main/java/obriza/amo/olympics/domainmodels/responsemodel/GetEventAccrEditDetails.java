/*
 * Parses one event entry loaded for editing: the entry-form, diploma, medal and official flags,
 * position and size of field, notes, and the Status/ErrorMessage pair.
 */
package obriza.amo.olympics.domainmodels.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetEventAccrEditDetails {

    /**
     * All four flags are Boolean wrappers, so a key missing from the reply reads as null rather
     * than false.
     */
    @SerializedName("EntryFormSubmitted")
    @Expose
    private Boolean entryFormSubmitted;
    @SerializedName("Diploma")
    @Expose
    private Boolean diploma;
    @SerializedName("Medal")
    @Expose
    private Boolean medal;
    @SerializedName("Official")
    @Expose
    private Boolean official;
    /**
     * Position and size of field are Strings, so values are kept as sent and must be parsed before
     * numeric use.
     */
    @SerializedName("PositionInField")
    @Expose
    private String positionInField;
    @SerializedName("SizeOfField")
    @Expose
    private String sizeOfField;
    @SerializedName("Notes")
    @Expose
    private String notes;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Boolean getEntryFormSubmitted() {
        return entryFormSubmitted;
    }

    public Boolean getDiploma() {
        return diploma;
    }

    public Boolean getMedal() {
        return medal;
    }

    public Boolean getOfficial() {
        return official;
    }

    public String getPositionInField() {
        return positionInField;
    }

    public String getSizeOfField() {
        return sizeOfField;
    }

    public String getNotes() {
        return notes;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
