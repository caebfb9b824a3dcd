// A stand-in for the app's server: the SportDiscipline area (a contact's sports, seed "contactSports" and "sportDisciplines").
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class SportDiscipline {

    static void register(Backend backend) {
        backend.post("SportDiscipline/GetSportDisciplineAccrDetails", SportDiscipline::sports);
        backend.post("SportDiscipline/InsertUpdateSportDisciplineDetails", SportDiscipline::insertUpdateSportDisciplineDetails);
        backend.post("SportDiscipline/DeleteSportDiscipline", SportDiscipline::deleteSportDiscipline);
    }

    private static JsonArray chosen(Request request) {
        return Rows.of(request.backend, "contactSports", request.contact());
    }

    /** Every sport as a checkbox (chosen ones ticked; those the contact may not drop locked), and the chosen ones. */
    private static Object sports(Request request) {
        JsonArray boxes = new JsonArray();
        JsonArray grid = new JsonArray();
        for (JsonElement element : request.backend.state.getAsJsonArray("sportDisciplines")) {
            JsonObject choice = Rows.find(chosen(request), "StrKey", element.getAsJsonObject().get("StrKey").getAsString());
            JsonObject box = element.getAsJsonObject().deepCopy();
            box.addProperty("IsSelected", choice != null);
            box.addProperty("CanDelete", choice == null || choice.get("CanDelete").getAsBoolean());
            boxes.add(box);
            if (choice != null) {
                grid.add(element.deepCopy());
            }
        }
        JsonObject answer = Backend.ok();
        answer.add("lstSportChkBox", boxes);
        answer.add("lstGridSport", grid);
        return answer;
    }

    /** SportDisciplineId is the chosen keys joined with "|"; locked sports stay. */
    private static Object insertUpdateSportDisciplineDetails(Request request) {
        String ids = request.string("SportDisciplineId");
        List<String> keys = ids == null || ids.isEmpty() ? Arrays.asList() : Arrays.asList(ids.split("\\|"));
        for (String key : keys) {
            if (Rows.find(request.backend.state.getAsJsonArray("sportDisciplines"), "StrKey", key) == null) {
                return Backend.fail("Unknown sport " + key);
            }
        }
        JsonArray chosen = chosen(request);
        for (Iterator<JsonElement> choices = chosen.iterator(); choices.hasNext(); ) {
            JsonObject choice = choices.next().getAsJsonObject();
            if (choice.get("CanDelete").getAsBoolean() && !keys.contains(choice.get("StrKey").getAsString())) {
                choices.remove();
            }
        }
        for (String key : keys) {
            if (Rows.find(chosen, "StrKey", key) == null) {
                JsonObject choice = new JsonObject();
                choice.addProperty("StrKey", key);
                choice.addProperty("CanDelete", true);
                chosen.add(choice);
            }
        }
        return sports(request);
    }

    private static Object deleteSportDiscipline(Request request) {
        String key = request.string("SportDisplineId");
        JsonArray chosen = chosen(request);
        JsonObject choice = Rows.find(chosen, "StrKey", key);
        if (choice == null) {
            return Backend.fail("Unknown sport");
        }
        if (!choice.get("CanDelete").getAsBoolean()) {
            String name = Rows.find(request.backend.state.getAsJsonArray("sportDisciplines"), "StrKey", key).get("StrVal").getAsString();
            return Backend.fail(name + " can not be deleted.");
        }
        chosen.remove(choice);
        JsonObject answer = Backend.ok();
        answer.addProperty("SportDisciplineId", key);
        return answer;
    }
}
