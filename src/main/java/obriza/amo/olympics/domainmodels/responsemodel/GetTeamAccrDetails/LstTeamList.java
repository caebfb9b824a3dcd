/*
 * One team row that Gson parses, with an id, team and discipline names, and a selection marker; it
 * is Serializable for Java serialization.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetTeamAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstTeamList implements Serializable {

    @SerializedName("TeamId")
    @Expose
    private Integer teamId;
    @SerializedName("Team")
    @Expose
    private String team;
    @SerializedName("SportDiscipline")
    @Expose
    private String sportDiscipline;
    /**
     * The selection is an Integer, not a Boolean. setIsSelected is the only setter, so this is the
     * one field other code can change after parsing.
     */
    @SerializedName("IsSelected")
    @Expose
    private Integer isSelected;

    public Integer getTeamId() {
        return teamId;
    }

    public String getTeam() {
        return team;
    }

    public String getSportDiscipline() {
        return sportDiscipline;
    }

    public Integer getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

}
