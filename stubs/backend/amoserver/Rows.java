// A stand-in for the app's server: the per-contact rows behind the address, e-mail, phone and next-of-kin areas.
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Rows {

    /** The contact's rows in a per-contact seed map (e.g. "addresses"). */
    static JsonArray of(Request request, String key) {
        JsonObject map = request.backend.state.getAsJsonObject(key);
        String contactId = request.contact().get("ContactID").getAsString();
        if (!map.has(contactId)) {
            map.add(contactId, new JsonArray());
        }
        return map.getAsJsonArray(contactId);
    }

    /** The contact's row whose idKey is the body's idKey, or null. */
    static JsonObject find(Request request, String key, String idKey) {
        for (JsonElement row : of(request, key)) {
            if (row.getAsJsonObject().get(idKey).getAsString().equals(request.string(idKey))) {
                return row.getAsJsonObject();
            }
        }
        return null;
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
                item.addProperty(typeKey, name(request.backend, types, row.get(typeKey + "Id")));
            }
            grid.add(item);
        }
        return grid;
    }

    private static String name(Backend backend, String list, JsonElement key) {
        for (JsonElement entry : backend.state.getAsJsonArray(list)) {
            if (entry.getAsJsonObject().get("Key").equals(key)) {
                return entry.getAsJsonObject().get("Value").getAsString();
            }
        }
        return null;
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
            int next = 1;
            for (Map.Entry<String, JsonElement> contactRows : request.backend.state.getAsJsonObject(key).entrySet()) {
                for (JsonElement other : contactRows.getValue().getAsJsonArray()) {
                    next = Math.max(next, other.getAsJsonObject().get(idKey).getAsInt() + 1);
                }
            }
            row.addProperty(idKey, next);
            rows.add(row);
        }
        for (String field : fields) {
            JsonElement value = request.get(field);
            row.add(field, value == null ? null : value.deepCopy());
        }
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
