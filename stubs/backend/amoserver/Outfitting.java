// A stand-in for the app's server: the Outfitting area (garments in seed "outfitting", a contact's choices in "contactOutfitting").
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Outfitting {

    static void register(Backend backend) {
        backend.post("Outfitting/GetOutfittingAccrDetails", Outfitting::getOutfittingAccrDetails);
        backend.post("Outfitting/InsertUpdateOutfittingAccrDetails", Outfitting::insertUpdateOutfittingAccrDetails);
    }

    private static JsonArray garments(Request request) {
        return request.backend.state.getAsJsonArray("outfitting");
    }

    /** Every garment with the contact's size, quantity and note, or "Not Selected", the allowed number and no note. */
    private static Object getOutfittingAccrDetails(Request request) {
        JsonArray choices = Rows.of(request.backend, "contactOutfitting", request.contact());
        JsonArray rows = new JsonArray();
        for (JsonElement element : garments(request)) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            JsonObject choice = Rows.find(choices, "OutfittingId", row.get("OutfittingId"));
            row.addProperty("SizeSelected", choice == null ? 0 : choice.get("SizeSelected").getAsInt());
            row.add("NumberAllowed", (choice == null ? row : choice).get("NumberAllowed"));
            row.addProperty("NoteText", choice == null ? "" : choice.get("NoteText").getAsString());
            rows.add(row);
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("IsPersonalDetail", request.bool("IsPersonalDetail"));
        answer.addProperty("OutfitHeaderHtml", "<p>Choose your sizes and quantities.</p>");
        answer.add("lstOutfitting", rows);
        return answer;
    }

    /** Checks every item (size from the garment's list, quantity within its limit) before storing any. */
    private static Object insertUpdateOutfittingAccrDetails(Request request) {
        JsonArray items = request.get("lstOutfitting").getAsJsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject garment = Rows.find(garments(request), "OutfittingId", item.get("OutfittingId"));
            if (garment == null) {
                return Backend.fail("Unknown garment");
            }
            String name = garment.get("Garment").getAsString();
            if (garment.get("SizeType").getAsInt() == 1 && Rows.find(garment.getAsJsonArray("cboSize"), "Key", item.get("SizeSelected")) == null) {
                return Backend.fail("Unknown size for " + name);
            }
            String quantity = item.has("NumberAllowed") ? item.get("NumberAllowed").getAsString() : "";
            if (!quantity.matches("\\d{1,6}")) {
                return Backend.fail("Enter a quantity for " + name);
            }
            int max = garment.get("MaxNumberAllowed").getAsInt();
            if (garment.get("ValidateRange").getAsBoolean() && Integer.parseInt(quantity) > max) {
                return Backend.fail("The quantity for " + name + " can not exceed " + max);
            }
        }
        JsonArray choices = Rows.of(request.backend, "contactOutfitting", request.contact());
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject choice = Rows.find(choices, "OutfittingId", item.get("OutfittingId"));
            if (choice == null) {
                choice = new JsonObject();
                choice.add("OutfittingId", item.get("OutfittingId"));
                choices.add(choice);
            }
            choice.add("SizeSelected", item.get("SizeSelected"));
            choice.add("NumberAllowed", item.get("NumberAllowed"));
            choice.add("NoteText", item.get("NoteText"));
        }
        return Backend.ok();
    }
}
