/*
 * One multi-choice option that Gson parses, with an Integer id, its text and a boxed selection
 * flag. It is Serializable for use inside LstGroupQuestionAnswer.
 */
package obriza.amo.olympics.domainmodels.responsemodel.adhoc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstMultiChoiceOption implements Serializable {

    @SerializedName("AHOptionID")
    @Expose
    private Integer ahOptionID;
    @SerializedName("AHOption")
    @Expose
    private String ahOption;
    /**
     * The only field with a setter, so other code can mark options chosen in place; it is null
     * when the key is absent.
     */
    @SerializedName("IsSelected")
    @Expose
    private Boolean isSelected;

    public Integer getAHOptionID() {
        return ahOptionID;
    }

    public String getAHOption() {
        return ahOption;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

}
