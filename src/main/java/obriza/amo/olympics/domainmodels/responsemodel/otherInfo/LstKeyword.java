/*
 * Holds one Keyword string for an LstGridInformation. It is Serializable, like the other element
 * types of that class.
 */
package obriza.amo.olympics.domainmodels.responsemodel.otherInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstKeyword implements Serializable {

    @SerializedName("Keyword")
    @Expose
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

}
