/*
 * Gson target for a reply with Status and ErrorMessage keys. ErrorMessage is typed String here, so
 * a JSON object or array in that key makes Gson throw.
 */
package obriza.amo.olympics.domainmodels.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdateDisabilityDetails {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;

    public Boolean getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
