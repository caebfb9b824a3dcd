/*
 * Measurement request with an IsPersonalDetail flag plus UserID and ContactID. It is filled
 * through setters and turned into JSON by Gson under the annotated key names.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMeasurementAccrDetailsRequestModel {

    @SerializedName("IsPersonalDetail")
    @Expose
    private Boolean isPersonalDetail;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;

    /**
     * The setter is named after the field. The JSON key stays "IsPersonalDetail" whatever the Java
     * names are.
     */
    public void setIsPersonalDetail(Boolean isPersonalDetail) {
        this.isPersonalDetail = isPersonalDetail;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

}
