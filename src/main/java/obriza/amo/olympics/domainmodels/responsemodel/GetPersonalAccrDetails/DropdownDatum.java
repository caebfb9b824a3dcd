/*
 * Holds one dropdown option that Gson parses from the Key and Value JSON keys: an Integer key and
 * a String value, each null when its key is missing and read-only afterwards.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DropdownDatum {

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
