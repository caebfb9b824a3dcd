/*
 * Gson target for a response that holds a list of LstQuestionAnswer groups, each with its own
 * questions, plus Status and ErrorMessage; the fields have getters only.
 */
package obriza.amo.olympics.domainmodels.responsemodel.adhoc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAdhocRequest {

    /**
     * An empty list when the key is absent.
     */
    @SerializedName("lstQuestionAnswer")
    @Expose
    private List<LstQuestionAnswer> lstQuestionAnswer = new ArrayList<>();
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;

    public List<LstQuestionAnswer> getLstQuestionAnswer() {
        return lstQuestionAnswer;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

}
