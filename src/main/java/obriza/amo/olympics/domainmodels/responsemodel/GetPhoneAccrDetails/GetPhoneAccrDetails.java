/*
 * Gson target for phone data: a list of LstGridPhone rows and a list of LstddlPhoneType Key/Value
 * options, plus Status and ErrorMessage.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetPhoneAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, and both list element types do too, so the parsed lists can go through
 * Java serialization.
 */
public class GetPhoneAccrDetails implements Serializable {

    @SerializedName("lstGridPhone")
    @Expose
    private List<LstGridPhone> lstGridPhone = new ArrayList<>();
    @SerializedName("lstddlPhoneType")
    @Expose
    private List<LstddlPhoneType> lstddlPhoneType = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public List<LstGridPhone> getLstGridPhone() {
        return lstGridPhone;
    }

    public List<LstddlPhoneType> getLstddlPhoneType() {
        return lstddlPhoneType;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
