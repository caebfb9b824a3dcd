/*
 * Holds two lists from a sports reply, plus Status and ErrorMessage, all parsed by Gson. The
 * LstSportChkBox items carry selection and delete flags, and the LstGridSport rows hold key/value
 * pairs.
 */
package obriza.amo.olympics.domainmodels.responsemodel.sports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetSportsDataResponse implements Serializable {

    /**
     * Both lists start empty and are returned as the same objects, so an edit made through
     * LstSportChkBox.setIsSelected shows in this response.
     */
    @SerializedName("lstSportChkBox")
    @Expose
    private List<LstSportChkBox> lstSportChkBox = new ArrayList<>();
    @SerializedName("lstGridSport")
    @Expose
    private List<LstGridSport> lstGridSport = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public List<LstSportChkBox> getLstSportChkBox() {
        return lstSportChkBox;
    }

    public List<LstGridSport> getLstGridSport() {
        return lstGridSport;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
