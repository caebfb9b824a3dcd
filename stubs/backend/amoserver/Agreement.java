// A stand-in for the app's server: the Agreement area (team agreements, their questions and the consent gate).
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Agreement {

    private static final String[] ANSWER_KEYS = {"Answer", "AHAValue", "AHADate", "AHAYesNo", "IsYesNoSelected", "AHOptionId", "MultiSelectedOptions", "Note"};

    static void register(Backend backend) {
        backend.post("Agreement/GetAgreementAccrDetails", Agreement::get);
        backend.post("Agreement/InsertUpdateAgreementsDetails", Agreement::insertUpdate);
    }

    /**
     * The seed "agreements" (only the consent ones when ConsentData is true), each ticked and filled
     * with the answers the contact stored in "signedAgreements".
     */
    private static Object get(Request request) {
        Backend backend = request.backend;
        JsonArray signed = backend.ofUser("signedAgreements", request.contact()).getAsJsonArray();
        JsonArray agreements = new JsonArray();
        boolean allSigned = true;
        for (JsonElement element : backend.state.getAsJsonArray("agreements")) {
            JsonObject agreement = element.getAsJsonObject().deepCopy();
            boolean consent = agreement.remove("Consent").getAsBoolean();
            if (request.bool("ConsentData") && !consent) {
                continue;
            }
            JsonObject stored = find(signed, "AgreementId", agreement.get("AgreementId"));
            allSigned &= stored != null;
            agreement.addProperty("ChkAgree", stored != null);
            agreement.addProperty("AgreementFilePath", backend.mediaUrl(agreement.get("AgreementFilePath")));
            for (JsonObject question : questions(agreement)) {
                JsonObject answer = stored == null ? null : find(stored.getAsJsonArray("answers"), "QuestionId", question.get("QuestionId"));
                if (answer != null) {
                    answer.entrySet().forEach(entry -> question.add(entry.getKey(), entry.getValue()));
                }
                if (question.has("lstMultiChoiceOption")) {
                    String selected = "," + (question.has("MultiSelectedOptions") ? question.get("MultiSelectedOptions").getAsString() : "") + ",";
                    for (JsonElement option : question.getAsJsonArray("lstMultiChoiceOption")) {
                        option.getAsJsonObject().addProperty("IsSelected", selected.contains("," + option.getAsJsonObject().get("AHOptionID").getAsString() + ","));
                    }
                }
            }
            agreements.add(agreement);
        }
        JsonObject answer = Backend.ok();
        answer.add("Instruction", backend.state.get("agreementInstruction"));
        answer.addProperty("IsAllSigned", allSigned);
        answer.add("lstSingleAgreement", agreements);
        return answer;
    }

    /** Stores each accepted agreement with its answers (new answers get ids) and brings the contact's consent flag in step. */
    private static Object insertUpdate(Request request) {
        Backend backend = request.backend;
        JsonObject contact = request.contact();
        JsonArray signed = backend.ofUser("signedAgreements", contact).getAsJsonArray();
        JsonArray sent = request.get("lstSingleAgreement") == null ? new JsonArray() : request.get("lstSingleAgreement").getAsJsonArray();
        for (JsonElement element : sent) {
            JsonObject agreement = element.getAsJsonObject();
            if (find(backend.state.getAsJsonArray("agreements"), "AgreementId", agreement.get("AgreementId")) == null) {
                return Backend.fail("Unknown agreement " + agreement.get("AgreementId"));
            }
            if (!agreement.has("ChkAgree") || !agreement.get("ChkAgree").getAsBoolean()) {
                return Backend.fail("The agreement has not been accepted");
            }
        }
        for (JsonElement element : sent) {
            JsonObject agreement = element.getAsJsonObject();
            JsonObject stored = find(signed, "AgreementId", agreement.get("AgreementId"));
            if (stored == null) {
                stored = new JsonObject();
                stored.add("AgreementId", agreement.get("AgreementId"));
                stored.add("answers", new JsonArray());
                signed.add(stored);
            }
            JsonArray answers = stored.getAsJsonArray("answers");
            for (JsonObject question : questions(agreement)) {
                JsonObject old = find(answers, "QuestionId", question.get("QuestionId"));
                JsonObject row = new JsonObject();
                row.add("QuestionId", question.get("QuestionId"));
                row.addProperty("AHAnswerID", old != null ? old.get("AHAnswerID").getAsInt() : nextAnswerId(backend));
                for (String key : ANSWER_KEYS) {
                    if (question.has(key)) {
                        row.add(key, question.get(key));
                    }
                }
                answers.remove(old);
                answers.add(row);
            }
        }
        boolean pending = false;
        for (JsonElement agreement : backend.state.getAsJsonArray("agreements")) {
            pending |= agreement.getAsJsonObject().get("Consent").getAsBoolean() && find(signed, "AgreementId", agreement.getAsJsonObject().get("AgreementId")) == null;
        }
        backend.ofUser("menu", contact).getAsJsonObject().addProperty("IsConsent", pending);
        return Backend.ok();
    }

    private static List<JsonObject> questions(JsonObject agreement) {
        List<JsonObject> questions = new ArrayList<>();
        if (agreement.has("lstGroupQuestionAnswer")) {
            for (JsonElement group : agreement.getAsJsonArray("lstGroupQuestionAnswer")) {
                group.getAsJsonObject().getAsJsonArray("lstGroupQuestionAnswer").forEach(question -> questions.add(question.getAsJsonObject()));
            }
        }
        return questions;
    }

    private static JsonObject find(JsonArray rows, String key, JsonElement value) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(key).equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextAnswerId(Backend backend) {
        int last = 0;
        for (Map.Entry<String, JsonElement> contact : backend.state.getAsJsonObject("signedAgreements").entrySet()) {
            for (JsonElement agreement : contact.getValue().getAsJsonArray()) {
                for (JsonElement answer : agreement.getAsJsonObject().getAsJsonArray("answers")) {
                    last = Math.max(last, answer.getAsJsonObject().get("AHAnswerID").getAsInt());
                }
            }
        }
        return last + 1;
    }
}
