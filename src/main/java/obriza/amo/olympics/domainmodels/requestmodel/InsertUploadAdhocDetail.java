/*
 * Body for submitting question answers as a "lstQuestionAnswer" array of LstQuestionAnswer
 * objects, together with UserID and ContactID.
 */
package obriza.amo.olympics.domainmodels.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.domainmodels.responsemodel.adhoc.LstQuestionAnswer;

public class InsertUploadAdhocDetail {

    @SerializedName("lstQuestionAnswer")
    @Expose
    private List<LstQuestionAnswer> lstQuestionAnswer = new ArrayList<>();
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("ContactID")
    @Expose
    private Integer contactID;
    /**
     * Status and ErrorMessage have getters but no setters. They hold values only when Gson fills
     * them while deserialising JSON into this class. On an object built through the setters they
     * stay null.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;

    public void setLstQuestionAnswer(List<LstQuestionAnswer> lstQuestionAnswer) {
        this.lstQuestionAnswer = lstQuestionAnswer;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
