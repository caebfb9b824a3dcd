/*
 * Parses the measurement reply: an image URL string, a list of LstMeasurement rows and the
 * Status/ErrorMessage pair.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetMeasurementAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetMeasurementAccrDetails {

    @SerializedName("MeasurementImageUrl")
    @Expose
    private String measurementImageUrl;
    /**
     * Empty by default, so a reply without lstMeasurement yields an empty list; the getter returns
     * this live list.
     */
    @SerializedName("lstMeasurement")
    @Expose
    private List<LstMeasurement> lstMeasurement = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public String getMeasurementImageUrl() {
        return measurementImageUrl;
    }

    public List<LstMeasurement> getLstMeasurement() {
        return lstMeasurement;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
