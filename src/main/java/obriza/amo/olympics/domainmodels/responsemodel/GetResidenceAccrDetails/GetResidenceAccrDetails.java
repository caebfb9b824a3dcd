/*
 * Gson target for residence data: city, postcode and place strings, the chosen state and country
 * ids, and Key/Value option lists for states and countries, plus Status and ErrorMessage.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetResidenceAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetResidenceAccrDetails {

    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("PostCode")
    @Expose
    private String postCode;
    @SerializedName("Place")
    @Expose
    private String place;
    /**
     * stateId and countryId are primitive ints, so a missing or null key leaves 0, which looks the
     * same as a real id of 0.
     */
    @SerializedName("StateId")
    @Expose
    private int stateId;
    @SerializedName("CountryId")
    @Expose
    private int countryId;
    /**
     * Both option lists start empty, so missing keys give empty lists rather than null.
     */
    @SerializedName("lstddlState")
    @Expose
    private List<LstddlState> lstddlState = new ArrayList<>();
    @SerializedName("lstddlCountry")
    @Expose
    private List<LstddlCountry> lstddlCountry = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public String getCity() {
        return city;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPlace() {
        return place;
    }

    public int getStateId() {
        return stateId;
    }

    public int getCountryId() {
        return countryId;
    }

    public List<LstddlState> getLstddlState() {
        return lstddlState;
    }

    public List<LstddlCountry> getLstddlCountry() {
        return lstddlCountry;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
