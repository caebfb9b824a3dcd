// A stand-in for the app's server: helpers for the single-record forms (one record per contact).
package amoserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Form {

    /** The contact's record in the per-contact map stateKey; a new contact gets an empty one. */
    static JsonObject record(Request request, String stateKey) {
        JsonObject records = request.backend.state.getAsJsonObject(stateKey);
        String contactId = request.contact().get("ContactID").getAsString();
        if (!records.has(contactId)) {
            records.add(contactId, new JsonObject());
        }
        return records.getAsJsonObject(contactId);
    }

    /** ok() carrying the defaults (key, value pairs) overridden by the record's fields. */
    static JsonObject answer(JsonObject record, Object... defaults) {
        JsonObject answer = Backend.ok();
        for (int i = 0; i < defaults.length; i += 2) {
            answer.add((String) defaults[i], new Gson().toJsonTree(defaults[i + 1]));
        }
        record.entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue().deepCopy()));
        return answer;
    }

    /** Stores the body's texts (any key case, trimmed) under the model's keys; absent ones stay. */
    static void texts(Request request, JsonObject record, String... keys) {
        for (String key : keys) {
            if (request.get(key) != null) {
                record.addProperty(key, request.string(key).trim());
            }
        }
    }

    /** Stores the body's ids (key, seed list pairs) when the lists (Key/Value rows) have them; false, storing none, when one is unknown. */
    static boolean ids(Request request, JsonObject record, String... keyListPairs) {
        for (int i = 0; i < keyListPairs.length; i += 2) {
            String value = request.string(keyListPairs[i]);
            if (value != null && !has(request.backend.state.getAsJsonArray(keyListPairs[i + 1]), "Key", value)) {
                return false;
            }
        }
        for (int i = 0; i < keyListPairs.length; i += 2) {
            if (request.get(keyListPairs[i]) != null) {
                record.addProperty(keyListPairs[i], request.integer(keyListPairs[i]));
            }
        }
        return true;
    }

    /** One more than the highest id field among the records of the per-contact map stateKey. */
    static int nextId(Backend backend, String stateKey, String field) {
        int max = 0;
        for (Map.Entry<String, JsonElement> entry : backend.state.getAsJsonObject(stateKey).entrySet()) {
            JsonElement id = entry.getValue().getAsJsonObject().get(field);
            max = Math.max(max, id == null ? 0 : id.getAsInt());
        }
        return max + 1;
    }

    /** Whether a form field is asked of the request's contact: a field with "ContactIDs" is asked only of those contacts. */
    static boolean asked(Request request, JsonObject field) {
        return !field.has("ContactIDs") || field.getAsJsonArray("ContactIDs").contains(request.contact().get("ContactID"));
    }

    static boolean has(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value == null ? "" : value.trim())) {
                return true;
            }
        }
        return false;
    }
}
