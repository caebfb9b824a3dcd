/*
 * Body for a logout call with OSID, UserID and TenantId. UserID is a String here, unlike the
 * Integer UserID in the other requests, so it is written as a JSON string.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutRequestModel {

    @SerializedName("OSID")
    @Expose
    private Integer osid;
    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;

    public void setOSID(Integer osid) {
        this.osid = osid;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

}
