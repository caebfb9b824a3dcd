/*
 * Collects the identifiers for a personal-data request: ContactID and UserID, a
 * MyTeamMemberForPersonalInfo flag, group and games ids, and a device token with an OSID. Each
 * setter only assigns, and Gson emits each set field under its annotated key while leaving null
 * ones out by default.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPersonalDataCommon {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("MyTeamMemberForPersonalInfo")
    @Expose
    private Boolean myTeamMemberForPersonalInfo;
    @SerializedName("GroupId")
    @Expose
    private Integer groupId;
    /**
     * GamesId is a String while the other ids are Integer. It is therefore written as a JSON
     * string, for example "12" rather than 12.
     */
    @SerializedName("GamesId")
    @Expose
    private String gamesId;
    @SerializedName("DeviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("OSID")
    @Expose
    private Integer oSID;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setMyTeamMemberForPersonalInfo(Boolean myTeamMemberForPersonalInfo) {
        this.myTeamMemberForPersonalInfo = myTeamMemberForPersonalInfo;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setGamesId(String gamesId) {
        this.gamesId = gamesId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * The setter name setoSID mirrors the field oSID. The key in the JSON is still "OSID", taken
     * from the annotation.
     */
    public void setoSID(Integer oSID) {
        this.oSID = oSID;
    }

}
