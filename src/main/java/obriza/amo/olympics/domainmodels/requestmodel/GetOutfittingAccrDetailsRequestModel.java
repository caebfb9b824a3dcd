/*
 * Outfitting request with the same three inputs as the measurement request (ContactID, UserID,
 * IsPersonalDetail), declared in a different order. Gson maps each field by its annotated key, so
 * the order does not change which value goes under which key.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOutfittingAccrDetailsRequestModel {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("IsPersonalDetail")
    @Expose
    private Boolean isPersonalDetail;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setIsPersonalDetail(Boolean isPersonalDetail) {
        this.isPersonalDetail = isPersonalDetail;
    }

}
