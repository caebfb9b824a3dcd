/*
 * One event-entry row parsed by Gson: entry and event ids, event name, entry-form flag, field size
 * and position, notes, and medal, official and diploma flags. It is Serializable, so a row can be
 * written out with Java serialization.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetEventAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstEventGrdList implements Serializable {

    /**
     * EventEntryID and EventId are separate Integer keys; each is null when absent.
     */
    @SerializedName("EventEntryID")
    @Expose
    private Integer eventEntryID;
    @SerializedName("EventId")
    @Expose
    private Integer eventId;
    @SerializedName("Event")
    @Expose
    private String event;
    @SerializedName("EntryFormSubmitted")
    @Expose
    private Boolean entryFormSubmitted;
    /**
     * SizeOfField and PositionInField arrive as Strings, not numbers, so any arithmetic or
     * comparison must parse them first.
     */
    @SerializedName("SizeOfField")
    @Expose
    private String sizeOfField;
    @SerializedName("PositionInField")
    @Expose
    private String positionInField;
    @SerializedName("Notes")
    @Expose
    private String notes;
    /**
     * Medal, Official and Diploma are Boolean wrappers, so absent keys give null and unboxing them
     * would throw.
     */
    @SerializedName("Medal")
    @Expose
    private Boolean medal;
    @SerializedName("Official")
    @Expose
    private Boolean official;
    @SerializedName("Diploma")
    @Expose
    private Boolean diploma;

    public Integer getEventEntryID() {
        return eventEntryID;
    }

    public Integer getEventId() {
        return eventId;
    }

    public String getEvent() {
        return event;
    }

    public Boolean getEntryFormSubmitted() {
        return entryFormSubmitted;
    }

    public String getSizeOfField() {
        return sizeOfField;
    }

    public String getPositionInField() {
        return positionInField;
    }

    public String getNotes() {
        return notes;
    }

    public Boolean getMedal() {
        return medal;
    }

    public Boolean getOfficial() {
        return official;
    }

    public Boolean getDiploma() {
        return diploma;
    }

}
