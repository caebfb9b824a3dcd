/*
 * Parses the event-entry listing reply: a list of LstEventGrdList rows with the
 * Status/ErrorMessage pair.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetEventAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetEventAccrDetails {

    /**
     * Empty by default, so a reply without this key leaves an empty list rather than null.
     */
    @SerializedName("lstEventGrdList")
    @Expose
    private List<LstEventGrdList> lstEventGrdList = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public List<LstEventGrdList> getLstEventGrdList() {
        return lstEventGrdList;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
