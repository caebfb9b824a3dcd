/*
 * Body for saving one email record: record id, type id, a primary flag and the address text,
 * followed by UserID and ContactID. The setters only assign, so the email text is not checked for
 * format here.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertUpdateEmailAccrDetailsReqestModel {

    @SerializedName("EmailID")
    @Expose
    private Integer emailID;
    @SerializedName("EmailTypeId")
    @Expose
    private Integer emailTypeId;
    /**
     * IsPrimary is a boxed Boolean. Null, meaning never set, is omitted by default Gson, which is
     * distinct from sending false.
     */
    @SerializedName("IsPrimary")
    @Expose
    private Boolean isPrimary;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;

    public void setEmailID(Integer emailID) {
        this.emailID = emailID;
    }

    public void setEmailTypeId(Integer emailTypeId) {
        this.emailTypeId = emailTypeId;
    }

    public void setIsPrimary(Boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

}
