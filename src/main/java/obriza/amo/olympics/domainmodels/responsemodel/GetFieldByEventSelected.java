/*
 * Parses the reply that gives the field size for a chosen event: SizeOfField as a String, plus the
 * Status/ErrorMessage pair.
 */
package obriza.amo.olympics.domainmodels.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFieldByEventSelected {

    @SerializedName("SizeOfField")
    @Expose
    private String sizeOfField;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public String getSizeOfField() {
        return sizeOfField;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
