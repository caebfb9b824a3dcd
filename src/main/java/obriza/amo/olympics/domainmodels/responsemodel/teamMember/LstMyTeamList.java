/*
 * Holds one team-member row: contact id, name, email, phone, five category strings and two
 * profile-image strings, filled by Gson. The setters fill the fields that equals reads from its
 * argument, so an instance can act as a filter probe. equals then tells whether this member meets
 * every non-null criterion in that probe.
 */
package obriza.amo.olympics.domainmodels.responsemodel.teamMember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstMyTeamList {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Phone")
    @Expose
    private String phone;
    /**
     * Has no getter: besides Gson, only setAdminGroup writes it and only equals reads it. The team
     * field is handled the same way.
     */
    @SerializedName("AdminGroup")
    @Expose
    private String adminGroup;
    @SerializedName("Sport")
    @Expose
    private String sport;
    @SerializedName("Team")
    @Expose
    private String team;
    @SerializedName("SelectionStatus")
    @Expose
    private String selectionStatus;
    @SerializedName("Function")
    @Expose
    private String function;
    @SerializedName("ThumbnailProfileImage")
    @Expose
    private String thumbnailProfileImage;
    @SerializedName("FullSizeProfileImage")
    @Expose
    private String fullSizeProfileImage;

    public Integer getContactID() {
        return contactID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setAdminGroup(String adminGroup) {
        this.adminGroup = adminGroup;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getSelectionStatus() {
        return selectionStatus;
    }

    public void setSelectionStatus(String selectionStatus) {
        this.selectionStatus = selectionStatus;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getThumbnailProfileImage() {
        return thumbnailProfileImage;
    }

    public String getFullSizeProfileImage() {
        return fullSizeProfileImage;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LstMyTeamList)) {
            return false;
        }
        LstMyTeamList probe = (LstMyTeamList) o;
        // Each of the five category fields that is set in the probe must match exactly, ignoring
        // case. A probe name is trimmed, lower-cased and searched for as a substring. For example,
        // a probe with name " ann ", sport "rowing" and its other fields null matches a member
        // named "Joanne" in "Rowing"; a member with a null name fails.
        return matches(probe.adminGroup, adminGroup) && matches(probe.sport, sport) && matches(probe.team, team)
                && matches(probe.selectionStatus, selectionStatus) && matches(probe.function, function)
                && (probe.name == null || (name != null && name.toLowerCase().contains(probe.name.trim().toLowerCase())));
    }

    /**
     * A null criterion accepts any value; otherwise a null value fails, since
     * equalsIgnoreCase(null) returns false.
     */
    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equalsIgnoreCase(value);
    }

}
