/*
 * Body for saving outfitting rows. The rows are LstOutfitting objects from the outfitting response
 * model and go out as the "lstOutfitting" array alongside UserID, ContactID and IsPersonalDetail.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.domainmodels.responsemodel.GetOutfittingAccrDetails.LstOutfitting;

public class InsertUpdateOutfittingAccrDetailsRequestModel {

    /**
     * The list is initialised empty, so an unset list serialises as []. The setter stores the
     * caller's list itself, so later changes to that list show up if the object is serialised
     * afterwards.
     */
    @SerializedName("lstOutfitting")
    @Expose
    private List<LstOutfitting> lstOutfitting = new ArrayList<>();
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("IsPersonalDetail")
    @Expose
    private Boolean isPersonalDetail;

    public void setLstOutfitting(List<LstOutfitting> lstOutfitting) {
        this.lstOutfitting = lstOutfitting;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setIsPersonalDetail(Boolean isPersonalDetail) {
        this.isPersonalDetail = isPersonalDetail;
    }

}
