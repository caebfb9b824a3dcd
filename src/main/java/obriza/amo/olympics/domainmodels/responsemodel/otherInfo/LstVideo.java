/*
 * Holds a DocumentPath and Text pair like LstDocument, read from the same two keys. It is
 * Serializable so the enclosing LstGridInformation can be serialized whole.
 */
package obriza.amo.olympics.domainmodels.responsemodel.otherInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LstVideo implements Serializable {

    @SerializedName("DocumentPath")
    @Expose
    private String documentPath;
    @SerializedName("Text")
    @Expose
    private String text;

    public String getDocumentPath() {
        return documentPath;
    }

    public String getText() {
        return text;
    }

}
