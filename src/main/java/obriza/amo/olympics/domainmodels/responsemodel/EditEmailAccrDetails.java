/*
 * Parses an email record loaded for editing, with its type id, address, primary flag and the
 * Status/ErrorMessage outcome.
 */
package obriza.amo.olympics.domainmodels.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditEmailAccrDetails {

    @SerializedName("EmailTypeId")
    @Expose
    private Integer emailTypeId;
    @SerializedName("Email")
    @Expose
    private String email;
    /**
     * Primitive boolean: a missing or null IsPrimary leaves false, so this model cannot report
     * that the flag was not sent.
     */
    @SerializedName("IsPrimary")
    @Expose
    private boolean isPrimary;
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public Integer getEmailTypeId() {
        return emailTypeId;
    }

    public String getEmail() {
        return email;
    }

    public boolean isIsPrimary() {
        return isPrimary;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
