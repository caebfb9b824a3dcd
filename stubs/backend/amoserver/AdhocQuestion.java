// A stand-in for the app's server: the AdhocQuestion area (question groups in seed "adhocGroups", a contact's answers in "adhocAnswers").
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class AdhocQuestion {

    private static final JsonObject UNANSWERED = new JsonParser().parse(
            "{\"AHAnswerID\": 0, \"AHAYesNo\": false, \"IsYesNoSelected\": false, \"AHOptionId\": 0, \"MultiSelectedOptions\": \"\"}").getAsJsonObject();
    private static final String[] ANSWER = {"Answer", "AHAValue", "AHADate", "AHAYesNo", "IsYesNoSelected", "AHOptionId", "MultiSelectedOptions", "Note"};

    static void register(Backend backend) {
        backend.post("AdhocQuestion/GetAdhocQuestionAccrDetailsByAhGroupID", AdhocQuestion::getAdhocQuestions);
        backend.post("AdhocQuestion/InsertUpdateAdhocQuestionDetails", AdhocQuestion::insertUpdateAdhocQuestionDetails);
    }

    /** The group's questions (GroupId), each with the contact's answer and its ticked options. */
    private static Object getAdhocQuestions(Request request) {
        JsonObject group = request.backend.state.getAsJsonObject("adhocGroups").getAsJsonObject(request.string("GroupId"));
        if (group == null) {
            return Backend.fail("Unknown question group");
        }
        JsonArray answers = Rows.of(request.backend, "adhocAnswers", request.contact());
        JsonArray questions = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("lstGroupQuestionAnswer")) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            JsonObject answer = Rows.find(answers, "QuestionId", question.get("QuestionId"));
            question.addProperty("GroupId", request.integer("GroupId"));
            question.add("AHAnswerID", (answer == null ? UNANSWERED : answer).get("AHAnswerID"));
            for (String key : ANSWER) {
                boolean given = answer != null && answer.has(key) && !answer.get(key).isJsonNull();
                question.add(key, given ? answer.get(key) : UNANSWERED.get(key));
            }
            if (!question.has("ddlAnswerOption")) {
                question.add("ddlAnswerOption", new JsonArray());
            }
            if (!question.has("lstMultiChoiceOption")) {
                question.add("lstMultiChoiceOption", new JsonArray());
            }
            List<String> ticked = Arrays.asList(question.get("MultiSelectedOptions").getAsString().split(","));
            for (JsonElement option : question.getAsJsonArray("lstMultiChoiceOption")) {
                option.getAsJsonObject().addProperty("IsSelected", ticked.contains(option.getAsJsonObject().get("AHOptionID").getAsString()));
            }
            questions.add(question);
        }
        JsonObject questionGroup = new JsonObject();
        questionGroup.add("GroupHeader", group.get("GroupHeader"));
        questionGroup.add("lstGroupQuestionAnswer", questions);
        JsonArray groups = new JsonArray();
        groups.add(questionGroup);
        JsonObject answer = Backend.ok();
        answer.add("lstQuestionAnswer", groups);
        return answer;
    }

    private static boolean known(Backend backend, JsonElement questionId) {
        for (Map.Entry<String, JsonElement> group : backend.state.getAsJsonObject("adhocGroups").entrySet()) {
            if (Rows.find(group.getValue().getAsJsonObject().getAsJsonArray("lstGroupQuestionAnswer"), "QuestionId", questionId) != null) {
                return true;
            }
        }
        return false;
    }

    /** Stores the answer of every question sent; a question answered for the first time gets a new AHAnswerID. */
    private static Object insertUpdateAdhocQuestionDetails(Request request) {
        JsonArray sent = new JsonArray();
        for (JsonElement group : request.get("lstQuestionAnswer").getAsJsonArray()) {
            for (JsonElement question : group.getAsJsonObject().getAsJsonArray("lstGroupQuestionAnswer")) {
                if (!known(request.backend, question.getAsJsonObject().get("QuestionId"))) {
                    return Backend.fail("Unknown question");
                }
                sent.add(question);
            }
        }
        JsonArray answers = Rows.of(request.backend, "adhocAnswers", request.contact());
        for (JsonElement element : sent) {
            JsonObject question = element.getAsJsonObject();
            JsonObject answer = Rows.find(answers, "QuestionId", question.get("QuestionId"));
            if (answer == null) {
                answer = new JsonObject();
                answer.addProperty("AHAnswerID", Rows.nextId(request.backend, "adhocAnswers", "AHAnswerID"));
                answer.add("QuestionId", question.get("QuestionId"));
                answers.add(answer);
            }
            for (String key : ANSWER) {
                answer.add(key, question.get(key));
            }
        }
        return Backend.ok();
    }
}
