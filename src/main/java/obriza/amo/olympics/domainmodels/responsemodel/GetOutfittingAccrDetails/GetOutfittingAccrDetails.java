/*
 * Gson target for an outfitting response: a flag, an HTML header string, a list of LstOutfitting
 * rows, and a Status and ErrorMessage pair. There are getters only, so after parsing only the rows
 * themselves can change.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetOutfittingAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetOutfittingAccrDetails {

    @SerializedName("IsPersonalDetail")
    @Expose
    private Boolean isPersonalDetail;
    @SerializedName("OutfitHeaderHtml")
    @Expose
    private String outfitHeaderHtml;
    /**
     * Starts as an empty list, so a missing key gives no rows rather than null; an explicit JSON
     * null still replaces it with null.
     */
    @SerializedName("lstOutfitting")
    @Expose
    private List<LstOutfitting> lstOutfitting = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Boolean getIsPersonalDetail() {
        return isPersonalDetail;
    }

    public String getOutfitHeaderHtml() {
        return outfitHeaderHtml;
    }

    public List<LstOutfitting> getLstOutfitting() {
        return lstOutfitting;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
