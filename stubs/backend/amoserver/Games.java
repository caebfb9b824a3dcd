// A stand-in for the app's server: the Games area (the user's games; games details: seed "gamesFields", "gamesDetails").
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class Games {

    static void register(Backend backend) {
        backend.post("Games/GetGamesList", Games::getGamesList);
        backend.post("Games/GetGamesAccrDetails", Games::getGamesAccrDetails);
        backend.post("Games/InsertUpadteGamesAccrDetails", Games::insertUpdateGamesAccrDetails);
    }

    /** The user's games from seed "games" (by the user's GameIDs), media names made URLs. */
    static JsonArray of(Backend backend, JsonObject user) {
        JsonArray games = new JsonArray();
        for (JsonElement gameId : user.getAsJsonArray("GameIDs")) {
            for (JsonElement element : backend.state.getAsJsonArray("games")) {
                if (element.getAsJsonObject().get("GameID").equals(gameId)) {
                    JsonObject game = element.getAsJsonObject().deepCopy();
                    game.addProperty("TemplatePath", backend.mediaUrl(game.get("TemplatePath")));
                    game.addProperty("GamesTypeTemplatePath", backend.mediaUrl(game.get("GamesTypeTemplatePath")));
                    games.add(game);
                }
            }
        }
        return games;
    }

    private static Object getGamesList(Request request) {
        if (request.string("DeviceToken") != null) {
            request.user.addProperty("DeviceToken", request.string("DeviceToken"));
        }
        JsonObject answer = Backend.ok();
        answer.add("gameList", of(request.backend, request.user));
        answer.addProperty("TotalNotificationCount", Notification.unread(request.backend, request.user));
        return answer;
    }

    /** Control type 2 (two options) is kept like 7 (radio, string keys) when its options are string radio items. */
    private static int type(JsonObject field) {
        int type = field.get("ControlTypeId").getAsInt();
        return type == 2 && field.has("strRadioItem") ? 7 : type;
    }

    /** The form's fields asked of the contact (control types 0 text, 1 spinner, 2 two options, 3 date, 4 checkbox, 5 number, 6 label, 7 radio) with the contact's values. */
    private static Object getGamesAccrDetails(Request request) {
        JsonObject values = Form.record(request, "gamesDetails");
        JsonArray fields = new JsonArray();
        for (JsonElement element : request.backend.state.getAsJsonArray("gamesFields")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            if (!Form.asked(request, field)) {
                continue;
            }
            JsonElement value = values.get(field.get("FieldIdName").getAsString());
            int type = type(field);
            if (type == 1 || type == 2) {
                field.addProperty("SelectedItemValue", value == null ? 0 : value.getAsInt());
            } else if (type == 7) {
                field.addProperty("HandedSelected", value == null ? "" : value.getAsString());
            } else {
                field.addProperty("TextData", value == null ? "" : value.getAsString() + (type == 3 && value.getAsString().length() > 0 ? " 00:00:00 " : ""));
            }
            fields.add(field);
        }
        JsonObject answer = Backend.ok();
        answer.add("lstGames", fields);
        return answer;
    }

    /** Stores the sent value of each field (by FieldIdName; null keeps the stored one), refusing the whole save on a bad value. */
    private static Object insertUpdateGamesAccrDetails(Request request) {
        JsonObject values = Form.record(request, "gamesDetails").deepCopy();
        SimpleDateFormat date = new SimpleDateFormat("d/M/yyyy");
        date.setLenient(false);
        for (JsonElement element : request.backend.state.getAsJsonArray("gamesFields")) {
            JsonObject field = element.getAsJsonObject();
            String name = field.get("FieldIdName").getAsString(), label = field.get("LblText").getAsString();
            String value = request.string(name) == null ? null : request.string(name).trim();
            int type = type(field);
            boolean required = field.get("IsRequired").getAsBoolean();
            if (value == null || type == 6 || !Form.asked(request, field)) {
                continue;
            }
            if ((type == 1 || type == 2) && (!Form.has(field.getAsJsonArray("dropdownData"), "Key", value) || required && "0".equals(value))) {
                return Backend.fail("Select " + label + ".");
            }
            if (type == 7 && !Form.has(field.getAsJsonArray("strRadioItem"), "StrKey", value) || type == 5 && !value.matches("\\d*")) {
                return Backend.fail("Invalid " + label + ".");
            }
            if (required && value.isEmpty()) {
                return Backend.fail(label + " can not be blank.");
            }
            if (type == 3 && !value.isEmpty()) {
                try {
                    value = new SimpleDateFormat("dd/MM/yyyy").format(date.parse(value));
                } catch (ParseException e) {
                    return Backend.fail("Invalid " + label + ".");
                }
            }
            if (type == 1 || type == 2) {
                values.addProperty(name, Integer.valueOf(value));
            } else {
                values.addProperty(name, value);
            }
        }
        request.backend.state.getAsJsonObject("gamesDetails").add(request.contact().get("ContactID").getAsString(), values);
        return Backend.ok();
    }
}
