/*
 * Body of the password sign-in call: the caller sets user name, password, OS id, tenant id and
 * device token through setters before passing it to authenticate().
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthenticateRequestModel {

    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("OSID")
    @Expose
    private Integer oSID;
    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("DeviceToken")
    @Expose
    private String deviceToken;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Keep the name setoSID as it is. It writes the Integer sent under key OSID, and any setter
     * left uncalled leaves its field null.
     */
    public void setoSID(Integer oSID) {
        this.oSID = oSID;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

}
