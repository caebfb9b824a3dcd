/*
 * Holds a SportDisciplineId string with Status and ErrorMessage from Gson's parse of the reply;
 * only getters are offered.
 */
package obriza.amo.olympics.domainmodels.responsemodel.sports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteSportsResponse {

    /**
     * This id is typed as a String, unlike the Integer ids elsewhere in these models.
     */
    @SerializedName("SportDisciplineId")
    @Expose
    private String sportDisciplineId;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public String getSportDisciplineId() {
        return sportDisciplineId;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
