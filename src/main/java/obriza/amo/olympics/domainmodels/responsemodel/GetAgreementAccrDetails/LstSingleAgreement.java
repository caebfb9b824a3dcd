/*
 * One agreement in the list: id, title, text, file path, the ChkAgree tick and a nested
 * question-answer list that reuses the LstQuestionAnswer mapping.
 */
package obriza.amo.olympics.domainmodels.responsemodel.GetAgreementAccrDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import obriza.amo.olympics.domainmodels.responsemodel.adhoc.LstQuestionAnswer;

public class LstSingleAgreement implements Serializable {

    @SerializedName("AgreementId")
    @Expose
    private Integer agreementId;
    @SerializedName("AgreementTitle")
    @Expose
    private String agreementTitle;
    @SerializedName("AgreementText")
    @Expose
    private String agreementText;
    @SerializedName("AgreementFilePath")
    @Expose
    private String agreementFilePath;
    /**
     * ChkAgree is the only field with a setter, so the tick can be changed on the parsed item; it
     * is null when absent.
     */
    @SerializedName("ChkAgree")
    @Expose
    private Boolean chkAgree;
    /**
     * Because the class is Serializable, Java serialization also writes each LstQuestionAnswer
     * element, which must then be serializable itself; the list stays empty when the key is
     * missing.
     */
    @SerializedName("lstGroupQuestionAnswer")
    @Expose
    private List<LstQuestionAnswer> lstGroupQuestionAnswer = new ArrayList<>();

    public String getAgreementTitle() {
        return agreementTitle;
    }

    public String getAgreementText() {
        return agreementText;
    }

    public String getAgreementFilePath() {
        return agreementFilePath;
    }

    public Boolean getChkAgree() {
        return chkAgree;
    }

    public void setChkAgree(Boolean chkAgree) {
        this.chkAgree = chkAgree;
    }

    public List<LstQuestionAnswer> getLstGroupQuestionAnswer() {
        return lstGroupQuestionAnswer;
    }

}
