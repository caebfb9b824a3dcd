/*
 * Parses the disability reply: the chosen DisabilityTypeId, wheelchair and guide-dog flags, a
 * Key/Value list of disability types, and the Status/ErrorMessage pair.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetDisabilityAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetDisabilityAccrDetails {

    /**
     * An Integer like the Key of each LstDisabilityType entry; it is null when nothing is sent.
     */
    @SerializedName("DisabilityTypeId")
    @Expose
    private Integer disabilityTypeId;
    @SerializedName("ChkWheelChair")
    @Expose
    private Boolean chkWheelChair;
    @SerializedName("ChkGuideDog")
    @Expose
    private Boolean chkGuideDog;
    /**
     * Empty by default, so an absent list key leaves an empty list; the getter hands back this
     * same live list.
     */
    @SerializedName("lstDisabilityType")
    @Expose
    private List<LstDisabilityType> lstDisabilityType = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Integer getDisabilityTypeId() {
        return disabilityTypeId;
    }

    public Boolean getChkWheelChair() {
        return chkWheelChair;
    }

    public Boolean getChkGuideDog() {
        return chkGuideDog;
    }

    public List<LstDisabilityType> getLstDisabilityType() {
        return lstDisabilityType;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
