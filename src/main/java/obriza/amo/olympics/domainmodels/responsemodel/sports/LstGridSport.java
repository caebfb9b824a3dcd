/*
 * Holds a StrKey/StrVal string pair from one sports row. It is Serializable so the enclosing
 * GetSportsDataResponse can be serialized with its lists.
 */
package obriza.amo.olympics.domainmodels.responsemodel.sports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstGridSport implements Serializable {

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
