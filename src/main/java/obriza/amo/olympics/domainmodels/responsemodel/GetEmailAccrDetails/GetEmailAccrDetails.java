/*
 * Parses the email listing reply: contact and user ids, the email rows, a Key/Value list of email
 * types and the Status/ErrorMessage pair; the whole object is Serializable.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetEmailAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetEmailAccrDetails implements Serializable {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    /**
     * Both lists start empty, so a missing key gives an empty list; the getters return these live
     * lists, so changes made through them alter this object.
     */
    @SerializedName("lstGridEmail")
    @Expose
    private List<LstGridEmail> lstGridEmail = new ArrayList<>();
    @SerializedName("drpEmailType")
    @Expose
    private List<DrpEmailType> drpEmailType = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Integer getContactID() {
        return contactID;
    }

    public Integer getUserID() {
        return userID;
    }

    public List<LstGridEmail> getLstGridEmail() {
        return lstGridEmail;
    }

    public List<DrpEmailType> getDrpEmailType() {
        return drpEmailType;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
