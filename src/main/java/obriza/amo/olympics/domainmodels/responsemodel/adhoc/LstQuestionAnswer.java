/*
 * One titled group of questions that Gson parses: a header string and a list of
 * LstGroupQuestionAnswer entries, Serializable together with its elements.
 */
package obriza.amo.olympics.domainmodels.responsemodel.adhoc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LstQuestionAnswer implements Serializable {

    @SerializedName("GroupHeader")
    @Expose
    private String groupHeader;
    /**
     * Empty when the key is absent; the getter returns this live list.
     */
    @SerializedName("lstGroupQuestionAnswer")
    @Expose
    private List<LstGroupQuestionAnswer> lstGroupQuestionAnswer = new ArrayList<>();

    public String getGroupHeader() {
        return groupHeader;
    }

    public List<LstGroupQuestionAnswer> getLstGroupQuestionAnswer() {
        return lstGroupQuestionAnswer;
    }

}
