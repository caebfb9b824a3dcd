/*
 * One measurement row with id, name, units, value and measured date, all filled by Gson from their
 * JSON keys.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetMeasurementAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstMeasurement {

    @SerializedName("MeasurementId")
    @Expose
    private Integer measurementId;
    @SerializedName("MeasurementName")
    @Expose
    private String measurementName;
    @SerializedName("Units")
    @Expose
    private String units;
    /**
     * MeasurementValue and DateMeasured are plain Strings, so no number or date parsing happens
     * here.
     */
    @SerializedName("MeasurementValue")
    @Expose
    private String measurementValue;
    @SerializedName("DateMeasured")
    @Expose
    private String dateMeasured;

    public String getMeasurementName() {
        return measurementName;
    }

    public String getUnits() {
        return units;
    }

    public String getMeasurementValue() {
        return measurementValue;
    }

    /**
     * Replaces the parsed value in place on this row, which then holds the edited text until it is
     * read or serialized.
     */
    public void setMeasurementValue(String measurementValue) {
        this.measurementValue = measurementValue;
    }

    public String getDateMeasured() {
        return dateMeasured;
    }

}
