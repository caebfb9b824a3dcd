/*
 * Body for saving a set of measurements together with the date they were taken. The rows reuse
 * LstMeasurement from the measurement response model. Each element is therefore serialised with
 * that class's own Gson annotations inside the "lstMeasurement" array.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.domainmodels.responsemodel.GetMeasurementAccrDetails.LstMeasurement;

public class InsertUpdateMeasurementAccrDetailsRequestModel {

    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("IsPersonalDetail")
    @Expose
    private Boolean isPersonalDetail;
    /**
     * The list starts as an empty ArrayList, so if it is never set it still serialises as []
     * rather than being omitted. setLstMeasurement stores the caller's list itself, and passing
     * null makes default Gson drop the key.
     */
    @SerializedName("lstMeasurement")
    @Expose
    private List<LstMeasurement> lstMeasurement = new ArrayList<>();
    /**
     * DateMeasured is a String, so its format is whatever the caller supplies.
     */
    @SerializedName("DateMeasured")
    @Expose
    private String dateMeasured;

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setIsPersonalDetail(Boolean isPersonalDetail) {
        this.isPersonalDetail = isPersonalDetail;
    }

    public void setLstMeasurement(List<LstMeasurement> lstMeasurement) {
        this.lstMeasurement = lstMeasurement;
    }

    public void setDateMeasured(String dateMeasured) {
        this.dateMeasured = dateMeasured;
    }

}
