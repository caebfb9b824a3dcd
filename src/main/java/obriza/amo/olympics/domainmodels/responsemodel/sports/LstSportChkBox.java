/*
 * Holds one sports entry with StrKey and StrVal strings and two boxed flags, IsSelected and
 * CanDelete. Only IsSelected has a setter, so it is the one value a caller can change after
 * parsing.
 */
package obriza.amo.olympics.domainmodels.responsemodel.sports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstSportChkBox implements Serializable {

    @SerializedName("StrKey")
    @Expose
    private String strKey;
    @SerializedName("StrVal")
    @Expose
    private String strVal;
    /**
     * Both flags are boxed, so they are null when absent and need a check before unboxing.
     */
    @SerializedName("IsSelected")
    @Expose
    private Boolean isSelected;
    @SerializedName("CanDelete")
    @Expose
    private Boolean canDelete;

    public String getStrKey() {
        return strKey;
    }

    public String getStrVal() {
        return strVal;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

}
