/*
 * Holds one entry of the drpCategory list: a single string read from the Value key.
 */
package obriza.amo.olympics.domainmodels.responsemodel.otherInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DrpCategory {

    @SerializedName("Value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

}
