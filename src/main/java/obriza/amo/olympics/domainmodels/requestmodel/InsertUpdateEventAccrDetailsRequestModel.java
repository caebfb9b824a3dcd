/*
 * Body for saving one event entry. It holds the entry and event ids, four Boolean flags, free-text
 * notes and field details, the team, and the contact and user ids. Callers set what they need and
 * Gson writes every non-null field under its annotated key. The class holds no logic, so no
 * combination of values is checked here.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdateEventAccrDetailsRequestModel {

    @SerializedName("EventEntryID")
    @Expose
    private Integer eventEntryID;
    @SerializedName("EventId")
    @Expose
    private Integer eventId;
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
    @SerializedName("Notes")
    @Expose
    private String notes;
    /**
     * SizeOfField and PositionInField are Strings. Values such as "8" or "3rd" are passed through
     * unchanged rather than parsed as numbers.
     */
    @SerializedName("SizeOfField")
    @Expose
    private String sizeOfField;
    @SerializedName("PositionInField")
    @Expose
    private String positionInField;
    /**
     * The key here is "TeamId" with a lower-case d, unlike the "ContactID" and "UserID" keys
     * below. Gson uses these names exactly as written, so the mixed casing must be kept to produce
     * the same JSON.
     */
    @SerializedName("TeamId")
    @Expose
    private Integer teamId;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;

    public void setEventEntryID(Integer eventEntryID) {
        this.eventEntryID = eventEntryID;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setEntryFormSubmitted(Boolean entryFormSubmitted) {
        this.entryFormSubmitted = entryFormSubmitted;
    }

    public void setDiploma(Boolean diploma) {
        this.diploma = diploma;
    }

    public void setMedal(Boolean medal) {
        this.medal = medal;
    }

    public void setOfficial(Boolean official) {
        this.official = official;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSizeOfField(String sizeOfField) {
        this.sizeOfField = sizeOfField;
    }

    public void setPositionInField(String positionInField) {
        this.positionInField = positionInField;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

}
