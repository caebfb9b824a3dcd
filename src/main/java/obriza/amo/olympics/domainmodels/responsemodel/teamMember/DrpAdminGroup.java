/*
 * Holds a single string read from the JSON key Value, exposed only through getValue.
 */
package obriza.amo.olympics.domainmodels.responsemodel.teamMember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DrpAdminGroup {

    @SerializedName("Value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

}
