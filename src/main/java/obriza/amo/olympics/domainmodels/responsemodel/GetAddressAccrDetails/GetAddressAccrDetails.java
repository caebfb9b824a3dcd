/*
 * Parses the address listing reply: the address rows, three Key/Value lists (drpType, drpCountry,
 * drpState) and the Status/ErrorMessage pair.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetAddressAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetAddressAccrDetails implements Serializable {

    /**
     * Lists start empty, so a reply without a list key yields an empty list instead of null; a key
     * sent as JSON null still replaces the list with null.
     */
    @SerializedName("lstAddressGrid")
    @Expose
    private List<AddressGrid> lstAddressGrid = new ArrayList<>();
    @SerializedName("drpType")
    @Expose
    private List<DrpType> drpType = new ArrayList<>();
    @SerializedName("drpCountry")
    @Expose
    private List<DrpCountry> drpCountry = new ArrayList<>();
    @SerializedName("drpState")
    @Expose
    private List<DrpState> drpState = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    /**
     * Getters return the live lists, not copies, so a caller that adds or removes items changes
     * this object.
     */
    public List<AddressGrid> getLstAddressGrid() {
        return lstAddressGrid;
    }

    public List<DrpType> getDrpType() {
        return drpType;
    }

    public List<DrpCountry> getDrpCountry() {
        return drpCountry;
    }

    public List<DrpState> getDrpState() {
        return drpState;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
