// A stand-in for the app's server: lookups on the seed's lists, shared by the area classes.
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Rows {

    /** The contact's rows under a per-contact key such as "eventEntries"; an empty list is made when missing. */
    static JsonArray of(Backend backend, String key, JsonObject contact) {
        JsonObject byContact = backend.state.getAsJsonObject(key);
        String contactId = contact.get("ContactID").getAsString();
        if (!byContact.has(contactId)) {
            byContact.add(contactId, new JsonArray());
        }
        return byContact.getAsJsonArray(contactId);
    }

    /** The row whose idKey has the value id (a number, text or JSON primitive, compared as text), or null. */
    static JsonObject find(JsonArray rows, String idKey, Object id) {
        JsonElement json = id instanceof JsonElement ? (JsonElement) id : null;
        String wanted = json != null ? (json.isJsonPrimitive() ? json.getAsString() : null) : id == null ? null : String.valueOf(id);
        for (JsonElement row : rows) {
            JsonElement value = row.getAsJsonObject().get(idKey);
            if (wanted != null && value != null && value.getAsString().equals(wanted)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new id: one more than the largest idKey among every contact's rows under key. */
    static int nextId(Backend backend, String key, String idKey) {
        int max = 0;
        for (Map.Entry<String, JsonElement> contact : backend.state.getAsJsonObject(key).entrySet()) {
            for (JsonElement row : contact.getValue().getAsJsonArray()) {
                max = Math.max(max, row.getAsJsonObject().get(idKey).getAsInt());
            }
        }
        return max + 1;
    }

    /** Copies the given keys from the request body (JSON null where absent) into row. */
    static void copy(Request request, JsonObject row, String... keys) {
        for (String key : keys) {
            row.add(key, request.get(key));
        }
    }
}
