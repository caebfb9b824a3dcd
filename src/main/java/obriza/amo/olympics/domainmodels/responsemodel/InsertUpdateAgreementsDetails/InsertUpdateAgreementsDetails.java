/*
 * Gson target for a reply with Status and ErrorMessage keys; Status is read through its getter and
 * is null when the key is absent.
 */
package obriza.amo.olympics.domainmodels.responsemodel.InsertUpdateAgreementsDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdateAgreementsDetails {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Boolean getStatus() {
        return status;
    }

}
