/*
 * One row of the email list with its id, type label, address and primary flag; Serializable for
 * use inside GetEmailAccrDetails.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstGridEmail implements Serializable {

    @SerializedName("EmailId")
    @Expose
    private Integer emailId;
    @SerializedName("EmailType")
    @Expose
    private String emailType;
    @SerializedName("Email")
    @Expose
    private String email;
    /**
     * Boolean wrapper here, so a missing IsPrimary gives null, whereas the primitive in
     * EditEmailAccrDetails gives false.
     */
    @SerializedName("IsPrimary")
    @Expose
    private Boolean isPrimary;

    public Integer getEmailId() {
        return emailId;
    }

    public String getEmailType() {
        return emailType;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }

}
