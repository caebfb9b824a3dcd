/*
 * Holds one phone type option that Gson parses, an Integer key with a String value. It is
 * Serializable so it can sit inside a serialized GetPhoneAccrDetails.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstddlPhoneType implements Serializable {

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
