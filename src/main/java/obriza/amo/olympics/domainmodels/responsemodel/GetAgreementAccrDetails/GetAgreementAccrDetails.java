/*
 * Serves as the agreement call's model. The ids LId, SiteId, GamesId, ContactID, UserID and
 * TenantId have setters only, so a caller fills them before Gson writes the object. The
 * instruction text, all-signed flag and Status/ErrorMessage have getters only and are read after
 * Gson parses a reply. The agreement list has both a getter and a setter.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetAgreementAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAgreementAccrDetails {

    @SerializedName("LId")
    @Expose
    private Integer lId;
    @SerializedName("SiteId")
    @Expose
    private Integer siteId;
    /**
     * GamesId and TenantId are Strings while the other ids are Integers, so Gson writes them as
     * JSON strings.
     */
    @SerializedName("GamesId")
    @Expose
    private String gamesId;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("Instruction")
    @Expose
    private String instruction;
    @SerializedName("IsAllSigned")
    @Expose
    private Boolean isAllSigned;
    /**
     * Starts as an empty ArrayList, so serializing a fresh instance writes an empty array under
     * lstSingleAgreement instead of omitting the key.
     */
    @SerializedName("lstSingleAgreement")
    @Expose
    private List<LstSingleAgreement> lstSingleAgreement = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public void setLId(Integer lId) {
        this.lId = lId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setGamesId(String gamesId) {
        this.gamesId = gamesId;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getInstruction() {
        return instruction;
    }

    public Boolean getIsAllSigned() {
        return isAllSigned;
    }

    public List<LstSingleAgreement> getLstSingleAgreement() {
        return lstSingleAgreement;
    }

    /**
     * Replaces the list reference; after a null is passed, the getter returns null and Gson's
     * defaults drop the key from the output.
     */
    public void setLstSingleAgreement(List<LstSingleAgreement> lstSingleAgreement) {
        this.lstSingleAgreement = lstSingleAgreement;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
