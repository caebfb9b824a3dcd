/*
 * Parses the event dropdown reply: the contact id, a Key/Value list of events and the
 * Status/ErrorMessage pair.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetEventDropdownDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetEventDropdownDetails {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    /**
     * Starts empty, so an absent key leaves an empty list; the getter returns it live.
     */
    @SerializedName("lstEventDropdown")
    @Expose
    private List<LstEventDropdown> lstEventDropdown = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Integer getContactID() {
        return contactID;
    }

    public List<LstEventDropdown> getLstEventDropdown() {
        return lstEventDropdown;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
