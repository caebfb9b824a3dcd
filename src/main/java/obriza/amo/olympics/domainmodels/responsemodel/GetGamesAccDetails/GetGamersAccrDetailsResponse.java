/*
 * Parses the games listing reply: a list read under lstGames, together with the
 * Status/ErrorMessage pair.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetGamesAccDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails.LstPersonalDetail;

public class GetGamersAccrDetailsResponse {

    /**
     * Elements are parsed with the LstPersonalDetail mapping from the personal-details package;
     * the list stays empty when the key is absent.
     */
    @SerializedName("lstGames")
    @Expose
    private List<LstPersonalDetail> lstGames = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public List<LstPersonalDetail> getLstGames() {
        return lstGames;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
