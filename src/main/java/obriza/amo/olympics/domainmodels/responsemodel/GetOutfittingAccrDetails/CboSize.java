/*
 * Holds one Key/Value pair that Gson reads from JSON, an Integer key and a String value; both are
 * null when their key is missing, and neither can be changed after parsing.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetOutfittingAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CboSize {

    @SerializedName("Key")
    @Expose
    private Integer key;
    @SerializedName("Value")
    @Expose
    private String value;

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
