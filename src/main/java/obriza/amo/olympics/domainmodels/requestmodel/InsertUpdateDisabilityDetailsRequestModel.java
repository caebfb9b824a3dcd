/*
 * Body for saving disability details: a type id, ContactID and two checkbox values. All four are
 * Integer, so they travel as JSON numbers.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdateDisabilityDetailsRequestModel {

    @SerializedName("DisabilityTypeId")
    @Expose
    private Integer disabilityTypeId;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    /**
     * ChkGuideDog is an Integer rather than a Boolean, so it is serialised as a number and the
     * caller decides which numbers to send. The same holds for ChkWheelChair.
     */
    @SerializedName("ChkGuideDog")
    @Expose
    private Integer chkGuideDog;
    @SerializedName("ChkWheelChair")
    @Expose
    private Integer chkWheelChair;

    public void setDisabilityTypeId(Integer disabilityTypeId) {
        this.disabilityTypeId = disabilityTypeId;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setChkGuideDog(Integer chkGuideDog) {
        this.chkGuideDog = chkGuideDog;
    }

    public void setChkWheelChair(Integer chkWheelChair) {
        this.chkWheelChair = chkWheelChair;
    }

}
