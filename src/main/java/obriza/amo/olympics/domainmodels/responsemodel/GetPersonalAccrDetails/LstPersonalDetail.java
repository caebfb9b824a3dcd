/*
 * One form field that Gson parses from JSON. It carries ids and layout data, visibility and
 * required flags, its current value, and two option lists keyed differently: dropdownData by
 * Integer and strRadioItem by String. There are getters only, so the object can change after
 * parsing only through the lists those getters return.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetPersonalAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LstPersonalDetail {

    @SerializedName("FieldSectionId")
    @Expose
    private Integer fieldSectionId;
    @SerializedName("FieldIdName")
    @Expose
    private String fieldIdName;
    @SerializedName("LblText")
    @Expose
    private String lblText;
    @SerializedName("ControlTypeId")
    @Expose
    private Integer controlTypeId;
    @SerializedName("LinkOrder")
    @Expose
    private Integer linkOrder;
    /**
     * Visibility and IsRequired are boxed Booleans, so each is null when its key is absent, and
     * unboxing it then throws NullPointerException.
     */
    @SerializedName("Visibility")
    @Expose
    private Boolean visibility;
    @SerializedName("IsRequired")
    @Expose
    private Boolean isRequired;
    @SerializedName("TextData")
    @Expose
    private String textData;
    /**
     * An Integer, unlike the String HandedSelected below, so the two selections come from
     * different JSON types.
     */
    @SerializedName("SelectedItemValue")
    @Expose
    private Integer selectedItemValue;
    @SerializedName("HandedSelected")
    @Expose
    private String handedSelected;
    /**
     * Both lists start empty, so a missing key gives an empty list. The getters return the live
     * lists, so changes made through them alter this object.
     */
    @SerializedName("dropdownData")
    @Expose
    private List<DropdownDatum> dropdownData = new ArrayList<>();
    @SerializedName("strRadioItem")
    @Expose
    private List<StrRadioItem> strRadioItem = new ArrayList<>();

    public Integer getFieldSectionId() {
        return fieldSectionId;
    }

    public String getFieldIdName() {
        return fieldIdName;
    }

    public String getLblText() {
        return lblText;
    }

    public Integer getControlTypeId() {
        return controlTypeId;
    }

    public Integer getLinkOrder() {
        return linkOrder;
    }

    public Boolean getVisibility() {
        return visibility;
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    public String getTextData() {
        return textData;
    }

    public Integer getSelectedItemValue() {
        return selectedItemValue;
    }

    public String getHandedSelected() {
        return handedSelected;
    }

    public List<DropdownDatum> getDropdownData() {
        return dropdownData;
    }

    public List<StrRadioItem> getStrRadioItem() {
        return strRadioItem;
    }

}
