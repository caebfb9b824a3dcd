/*
 * Holds only a DocumentPath string. It is Serializable so an LstGridInformation containing it can
 * be serialized.
 */
package obriza.amo.olympics.domainmodels.responsemodel.otherInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstImage implements Serializable {

    @SerializedName("DocumentPath")
    @Expose
    private String documentPath;

    public String getDocumentPath() {
        return documentPath;
    }

}
