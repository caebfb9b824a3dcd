/*
 * Carries the parameters of an address-details request as an object that Gson can serialise.
 * Callers fill it through the setters. Gson then writes each field under the JSON key named in its
 * @SerializedName, so the Java field names never appear in the output.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAddressDetailsRequestModel {

    @SerializedName("MyTeamMember")
    @Expose
    private Boolean myTeamMember;
    @SerializedName("OrgID")
    @Expose
    private Integer orgID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;

    public void setMyTeamMember(Boolean myTeamMember) {
        this.myTeamMember = myTeamMember;
    }

    public void setOrgID(Integer orgID) {
        this.orgID = orgID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

}
