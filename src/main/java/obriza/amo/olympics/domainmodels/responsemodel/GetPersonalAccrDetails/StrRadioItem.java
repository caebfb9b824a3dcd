/*
 * Holds one pair of Strings that Gson parses from the StrKey and StrVal JSON keys; both are null
 * when absent and have no setters.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StrRadioItem {

    @SerializedName("StrKey")
    @Expose
    private String strKey;
    @SerializedName("StrVal")
    @Expose
    private String strVal;

    public String getStrKey() {
        return strKey;
    }

    public String getStrVal() {
        return strVal;
    }

}
