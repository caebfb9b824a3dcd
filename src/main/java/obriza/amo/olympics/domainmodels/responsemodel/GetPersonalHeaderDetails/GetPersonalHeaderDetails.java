/*
 * Gson target for a profile header response: a resource id, a full name, a profile image string,
 * an image ratio, a list of LstPersonalHeader entries, and the Status and ErrorMessage pair. Every
 * field is read through a getter only.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetPersonalHeaderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetPersonalHeaderDetails {

    @SerializedName("ResourceId")
    @Expose
    private String resourceId;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("FullSizeProfileImage")
    @Expose
    private String fullSizeProfileImage;
    /**
     * Boxed Double, so it is null when the key is absent; check it for null before using it in
     * arithmetic.
     */
    @SerializedName("AccredImageRatio")
    @Expose
    private Double accredImageRatio;
    /**
     * Empty by default, so a missing key gives no entries.
     */
    @SerializedName("lstPersonalHeader")
    @Expose
    private List<LstPersonalHeader> lstPersonalHeader = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public String getResourceId() {
        return resourceId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFullSizeProfileImage() {
        return fullSizeProfileImage;
    }

    public Double getAccredImageRatio() {
        return accredImageRatio;
    }

    public List<LstPersonalHeader> getLstPersonalHeader() {
        return lstPersonalHeader;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
