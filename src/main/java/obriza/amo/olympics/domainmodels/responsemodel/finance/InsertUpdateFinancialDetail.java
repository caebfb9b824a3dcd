/*
 * Gson target for a reply that holds only a boxed Status, null when missing, and an ErrorMessage
 * of any JSON type; both have getters.
 */
package obriza.amo.olympics.domainmodels.responsemodel.finance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdateFinancialDetail {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
