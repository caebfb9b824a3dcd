/*
 * Holds the Integer TeamId, Status and ErrorMessage parsed from a reply; the getters cover only
 * the id and the status.
 */
package obriza.amo.olympics.domainmodels.responsemodel.team;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteTeamResponse {

    @SerializedName("TeamId")
    @Expose
    private Integer teamId;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Integer getTeamId() {
        return teamId;
    }

    public Boolean getStatus() {
        return status;
    }

}
