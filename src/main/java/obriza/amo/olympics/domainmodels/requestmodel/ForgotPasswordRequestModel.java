/*
 * Body of forgetPassword. Its four fields are Strings set by the caller (tenant id, email, first
 * name and last name) and are sent under the keys in their @SerializedName; no numeric user or
 * contact id is part of this request.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequestModel {

    @SerializedName("TenantId")
    @Expose
    private String tenantId;
    @SerializedName("EmailId")
    @Expose
    private String emailId;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
