/*
 * Body for updating a sport selection with UserID and ContactID. SportDisciplineId is a String, so
 * it is sent as a JSON string even when it holds digits, for example "7".
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateMaintainSportModel {

    @SerializedName("SportDisciplineId")
    @Expose
    private String sportDisciplineId;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;

    public void setSportDisciplineId(String sportDisciplineId) {
        this.sportDisciplineId = sportDisciplineId;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

}
