/*
 * Wraps a single ContactID. If setContactID is never called the field stays null, and default Gson
 * output is then an empty object.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDisabilityAccrDetailsRequestModel {

    @SerializedName("ContactID")
    @Expose
    private Integer contactID;

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

}
