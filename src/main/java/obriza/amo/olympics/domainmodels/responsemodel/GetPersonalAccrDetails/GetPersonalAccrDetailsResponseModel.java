/*
 * Gson target for a response that holds a list of LstPersonalDetail entries under the
 * lstPersoanlDetails key, plus Status and ErrorMessage. There are getters only.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetPersonalAccrDetailsResponseModel {

    /**
     * An empty list when the key is absent, so callers can loop without a null check unless the
     * JSON sends null.
     */
    @SerializedName("lstPersoanlDetails")
    @Expose
    private List<LstPersonalDetail> lstPersoanlDetails = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public List<LstPersonalDetail> getLstPersoanlDetails() {
        return lstPersoanlDetails;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
