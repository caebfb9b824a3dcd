/*
 * Gson target for a reply whose Status is a primitive boolean, so it reads false when the key is
 * missing or null; read it with isStatus.
 */
package obriza.amo.olympics.domainmodels.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdateResidenceDetails {

    @SerializedName("Status")
    @Expose
    private boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public boolean isStatus() {
        return status;
    }

}
