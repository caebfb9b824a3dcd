/*
 * Gson response model for a team-member detail call, mapping each JSON key named in its
 * @SerializedName annotation onto a private field with a plain getter and setter. It pairs
 * request-echo values (LId, SiteId, GamesId, ContactID, UserID, TenantId) with a Status flag, an
 * ErrorMessage and six lists: one of team entries and five of dropdown option types. The class
 * holds no logic, so every rule about what the values mean lives with the code that fills and
 * reads it.
 */
package obriza.amo.olympics.domainmodels.responsemodel.teamMember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson fills this through the implicit no-arg constructor, so the field initializers run first and
 * any list key absent from the JSON stays an empty list rather than null.
 */
public class GetTeamMemberDetail {


    @SerializedName("LId")
    @Expose
    private Integer lId;
    @SerializedName("SiteId")
    @Expose
    private Integer siteId;
    @SerializedName("GamesId")
    @Expose
    private Integer gamesId;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    /**
     * Typed as Object, so Gson turns a JSON string into a String and an object into a map; callers
     * should use toString() rather than cast.
     */
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;
    /**
     * An explicit JSON null for this key overwrites the empty default with null, so callers cannot
     * assume non-null from the initializer alone.
     */
    @SerializedName("lstMyTeamList")
    @Expose
    private List<LstMyTeamList> lstMyTeamList = new ArrayList<>();
    @SerializedName("drpAdminGroup")
    @Expose
    private List<DrpAdminGroup> drpAdminGroup = new ArrayList<>();
    @SerializedName("drpSportDiscipline")
    @Expose
    private List<DrpSportDiscipline> drpSportDiscipline = new ArrayList<>();
    @SerializedName("drpTeam")
    @Expose
    private List<DrpTeam> drpTeam = new ArrayList<>();
    @SerializedName("drpSelectionStatus")
    @Expose
    private List<DrpSelectionStatu> drpSelectionStatus = new ArrayList<>();
    @SerializedName("drpFunction")
    @Expose
    private List<DrpFunction> drpFunction = new ArrayList<>();
    /**
     * A boxed Boolean that stays null when the key is missing, so unboxing it directly in a
     * condition would throw.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;

    public List<LstMyTeamList> getLstMyTeamList() {
        return lstMyTeamList;
    }

    /**
     * Stores the given reference as is, so passing null here replaces the empty-list default.
     */
    public void setLstMyTeamList(List<LstMyTeamList> lstMyTeamList) {
        this.lstMyTeamList = lstMyTeamList;
    }

    public List<DrpAdminGroup> getDrpAdminGroup() {
        return drpAdminGroup;
    }

    public void setDrpAdminGroup(List<DrpAdminGroup> drpAdminGroup) {
        this.drpAdminGroup = drpAdminGroup;
    }

    public List<DrpSportDiscipline> getDrpSportDiscipline() {
        return drpSportDiscipline;
    }

    public void setDrpSportDiscipline(List<DrpSportDiscipline> drpSportDiscipline) {
        this.drpSportDiscipline = drpSportDiscipline;
    }

    public List<DrpTeam> getDrpTeam() {
        return drpTeam;
    }

    public void setDrpTeam(List<DrpTeam> drpTeam) {
        this.drpTeam = drpTeam;
    }

    public List<DrpSelectionStatu> getDrpSelectionStatus() {
        return drpSelectionStatus;
    }

    public void setDrpSelectionStatus(List<DrpSelectionStatu> drpSelectionStatus) {
        this.drpSelectionStatus = drpSelectionStatus;
    }

    public List<DrpFunction> getDrpFunction() {
        return drpFunction;
    }

    public void setDrpFunction(List<DrpFunction> drpFunction) {
        this.drpFunction = drpFunction;
    }

    public Integer getLId() {
        return lId;
    }

    public void setLId(Integer lId) {
        this.lId = lId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getGamesId() {
        return gamesId;
    }

    public void setGamesId(Integer gamesId) {
        this.gamesId = gamesId;
    }

    public Integer getContactID() {
        return contactID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }


}
