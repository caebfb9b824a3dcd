// A stand-in for the app's server: the Measurement area (seed "measurementTypes", "measurements", "measurementSizeChart").
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Measurement {

    static void register(Backend backend) {
        backend.post("Measurement/GetMeasurementAccrDetails", Measurement::get);
        backend.post("Measurement/InsertUpdateMeasurementAccrDetails", Measurement::insertUpdate);
    }

    private static Object get(Request request) {
        JsonObject values = Form.record(request, "measurements");
        JsonArray rows = new JsonArray();
        for (JsonElement element : request.backend.state.getAsJsonArray("measurementTypes")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            JsonObject value = values.getAsJsonObject(row.get("MeasurementId").getAsString());
            row.addProperty("MeasurementValue", value == null ? "" : value.get("MeasurementValue").getAsString());
            row.addProperty("DateMeasured", value == null ? "" : value.get("DateMeasured").getAsString());
            rows.add(row);
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("MeasurementImageUrl", request.backend.mediaUrl(request.backend.state.get("measurementSizeChart")));
        answer.add("lstMeasurement", rows);
        return answer;
    }

    /** Stores each changed value, dated with the body's DateMeasured; refuses unknown ids and values that are no number. */
    private static Object insertUpdate(Request request) {
        JsonElement rows = request.get("lstMeasurement");
        JsonArray types = request.backend.state.getAsJsonArray("measurementTypes");
        for (JsonElement row : rows == null ? new JsonArray() : rows.getAsJsonArray()) {
            String id = row.getAsJsonObject().get("MeasurementId").getAsString();
            String value = row.getAsJsonObject().get("MeasurementValue").getAsString().trim();
            if (!Form.has(types, "MeasurementId", id)) {
                return Backend.fail("Unknown measurement");
            }
            if (!value.matches("(\\d+(\\.\\d*)?)?")) {
                return Backend.fail(row.getAsJsonObject().get("MeasurementName").getAsString() + " must be a number.");
            }
        }
        JsonObject values = Form.record(request, "measurements");
        for (JsonElement row : rows == null ? new JsonArray() : rows.getAsJsonArray()) {
            String id = row.getAsJsonObject().get("MeasurementId").getAsString();
            String value = row.getAsJsonObject().get("MeasurementValue").getAsString().trim();
            JsonObject stored = values.getAsJsonObject(id);
            if (stored == null || !stored.get("MeasurementValue").getAsString().equals(value)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("MeasurementValue", value);
                entry.addProperty("DateMeasured", request.string("DateMeasured"));
                values.add(id, entry);
            }
        }
        return Backend.ok();
    }
}
