// A stand-in for the app's server: the Games area (the user's games).
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Games {

    static void register(Backend backend) {
        backend.post("Games/GetGamesList", Games::getGamesList);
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
}
