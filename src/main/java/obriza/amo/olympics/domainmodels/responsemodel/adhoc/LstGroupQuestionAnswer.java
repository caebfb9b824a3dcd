/*
 * One question with its current answer, which Gson parses from JSON and which sits inside a
 * LstQuestionAnswer group. The identifying and format fields have getters only, while the fields
 * from Answer through Note each have a setter, so other code can write values into the parsed
 * object. It implements Serializable, as do both option list types, so a whole group can go
 * through Java serialization.
 */
package obriza.amo.olympics.domainmodels.responsemodel.adhoc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LstGroupQuestionAnswer implements Serializable {

    @SerializedName("GroupId")
    @Expose
    private Integer groupId;
    @SerializedName("QuestionId")
    @Expose
    private Integer questionId;
    @SerializedName("AHAnswerID")
    @Expose
    private Integer ahAnswerID;
    @SerializedName("QuestionHeader")
    @Expose
    private String questionHeader;
    @SerializedName("QuestionFormatId")
    @Expose
    private Integer questionFormatId;
    /**
     * IsRequired, IncludeNote and IncludeDate are Integers rather than Booleans, so they arrive as
     * numbers and are null when their key is absent.
     */
    @SerializedName("IsRequired")
    @Expose
    private Integer isRequired;
    @SerializedName("IncludeNote")
    @Expose
    private Integer includeNote;
    @SerializedName("IncludeDate")
    @Expose
    private Integer includeDate;
    @SerializedName("Answer")
    @Expose
    private String answer;
    @SerializedName("AHAValue")
    @Expose
    private String ahaValue;
    @SerializedName("AHADate")
    @Expose
    private String ahaDate;
    /**
     * AHAYesNo and IsYesNoSelected are separate boxed Booleans with their own setters, so setting
     * one never changes the other, and either can be null.
     */
    @SerializedName("AHAYesNo")
    @Expose
    private Boolean ahaYesNo;
    @SerializedName("IsYesNoSelected")
    @Expose
    private Boolean isYesNoSelected;
    /**
     * AHOptionId holds a single Integer option id, while MultiSelectedOptions is a String, so a
     * multi-choice selection is carried as text rather than as a list.
     */
    @SerializedName("AHOptionId")
    @Expose
    private Integer ahOptionId;
    @SerializedName("MultiSelectedOptions")
    @Expose
    private String multiSelectedOptions;
    @SerializedName("Note")
    @Expose
    private String note;
    /**
     * Both option lists start empty and have no setters. The getters return the live lists, so
     * entries can be changed in place, for example through LstMultiChoiceOption.setIsSelected.
     */
    @SerializedName("ddlAnswerOption")
    @Expose
    private List<DdlAnswerOption> ddlAnswerOption = new ArrayList<>();
    @SerializedName("lstMultiChoiceOption")
    @Expose
    private List<LstMultiChoiceOption> lstMultiChoiceOption = new ArrayList<>();

    public Integer getGroupId() {
        return groupId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    /**
     * The getter names keep the upper-case AH prefix of the JSON keys, as in getAHAnswerID,
     * instead of following the field's camel case.
     */
    public Integer getAHAnswerID() {
        return ahAnswerID;
    }

    public String getQuestionHeader() {
        return questionHeader;
    }

    public Integer getQuestionFormatId() {
        return questionFormatId;
    }

    public Integer getIsRequired() {
        return isRequired;
    }

    public Integer getIncludeNote() {
        return includeNote;
    }

    public Integer getIncludeDate() {
        return includeDate;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAHAValue() {
        return ahaValue;
    }

    public void setAHAValue(String ahaValue) {
        this.ahaValue = ahaValue;
    }

    public String getAHADate() {
        return ahaDate;
    }

    public void setAHADate(String ahaDate) {
        this.ahaDate = ahaDate;
    }

    public Boolean getAHAYesNo() {
        return ahaYesNo;
    }

    public void setAHAYesNo(Boolean ahaYesNo) {
        this.ahaYesNo = ahaYesNo;
    }

    public Boolean getIsYesNoSelected() {
        return isYesNoSelected;
    }

    public void setIsYesNoSelected(Boolean isYesNoSelected) {
        this.isYesNoSelected = isYesNoSelected;
    }

    public Integer getAHOptionId() {
        return ahOptionId;
    }

    public void setAHOptionId(Integer ahOptionId) {
        this.ahOptionId = ahOptionId;
    }

    public String getMultiSelectedOptions() {
        return multiSelectedOptions;
    }

    public void setMultiSelectedOptions(String multiSelectedOptions) {
        this.multiSelectedOptions = multiSelectedOptions;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<DdlAnswerOption> getDdlAnswerOption() {
        return ddlAnswerOption;
    }

    public List<LstMultiChoiceOption> getLstMultiChoiceOption() {
        return lstMultiChoiceOption;
    }

}
