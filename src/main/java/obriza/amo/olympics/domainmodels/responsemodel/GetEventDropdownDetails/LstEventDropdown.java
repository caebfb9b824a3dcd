/*
 * One event choice as a Key integer and Value text, read from the lstEventDropdown array.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetEventDropdownDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstEventDropdown {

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
