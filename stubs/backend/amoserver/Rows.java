// A stand-in for the app's server: the per-contact rows and seed lists shared by the area classes.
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

    /** The rows of the contact the request is about (Request.contact). */
    static JsonArray of(Request request, String key) {
        return of(request.backend, key, request.contact());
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

    /** The contact's row whose idKey is the body's idKey, or null. */
    static JsonObject find(Request request, String key, String idKey) {
        return find(of(request, key), idKey, request.string(idKey));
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
            JsonElement value = request.get(key);
            row.add(key, value == null ? null : value.deepCopy());
        }
    }

    /** The contact's rows with the given fields and, unless typeKey is null, the name of their type (typeKey + "Id") from the seed list types. */
    static JsonArray grid(Request request, String key, String types, String typeKey, String... fields) {
        JsonArray grid = new JsonArray();
        for (JsonElement element : of(request, key)) {
            JsonObject row = element.getAsJsonObject(), item = new JsonObject();
            for (String field : fields) {
                item.add(field, row.get(field));
            }
            if (typeKey != null) {
                JsonObject type = find(request.backend.state.getAsJsonArray(types), "Key", row.get(typeKey + "Id"));
                item.add(typeKey, type == null ? null : type.get("Value"));
            }
            grid.add(item);
        }
        return grid;
    }

    /** Ok with the row's fields, for an Edit call. */
    static Object edit(Request request, String key, String idKey, String what, String... fields) {
        JsonObject row = find(request, key, idKey);
        if (row == null) {
            return Backend.fail(what + " not found");
        }
        JsonObject answer = Backend.ok();
        for (String field : fields) {
            answer.add(field, row.get(field));
        }
        return answer;
    }

    /** Stores the body's fields: id 0 adds a row with a new id, another id updates that row. A primary row makes the others not primary. */
    static Object save(Request request, String key, String idKey, String what, String... fields) {
        Integer id = request.integer(idKey);
        JsonObject row = id == null || id == 0 ? new JsonObject() : find(request, key, idKey);
        if (row == null) {
            return Backend.fail(what + " not found");
        }
        JsonArray rows = of(request, key);
        if (!row.has(idKey)) {
            row.addProperty(idKey, nextId(request.backend, key, idKey));
            rows.add(row);
        }
        copy(request, row, fields);
        if (request.bool("IsPrimary")) {
            for (JsonElement other : rows) {
                other.getAsJsonObject().addProperty("IsPrimary", other == row);
            }
        }
        return Backend.ok();
    }

    static Object delete(Request request, String key, String idKey, String what) {
        JsonObject row = find(request, key, idKey);
        if (row == null) {
            return Backend.fail(what + " not found");
        }
        of(request, key).remove(row);
        return Backend.ok();
    }
}
