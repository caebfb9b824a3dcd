// A stand-in for the app's server: the Team area (a contact's teams, seed "contactTeams" and "teams").
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Team {

    static void register(Backend backend) {
        backend.post("Team/GetTeamAccrDetails", Team::teams);
        backend.post("Team/InsertUpdateTeamDetails", Team::insertUpdateTeamDetails);
        backend.post("Team/DeleteTeamDetails", Team::deleteTeamDetails);
    }

    private static JsonArray chosen(Request request) {
        return Rows.of(request.backend, "contactTeams", request.contact());
    }

    /** Every team, IsSelected 1 for the contact's own. */
    private static Object teams(Request request) {
        JsonArray teams = new JsonArray();
        for (JsonElement element : request.backend.state.getAsJsonArray("teams")) {
            JsonObject team = element.getAsJsonObject().deepCopy();
            team.addProperty("IsSelected", chosen(request).contains(team.get("TeamId")) ? 1 : 0);
            teams.add(team);
        }
        JsonObject answer = Backend.ok();
        answer.add("lstTeamList", teams);
        return answer;
    }

    /** lstTeamLists holds every team with its IsSelected; the selected ones become the contact's teams. */
    private static Object insertUpdateTeamDetails(Request request) {
        JsonArray selected = new JsonArray();
        for (JsonElement element : request.get("lstTeamLists").getAsJsonArray()) {
            JsonElement teamId = element.getAsJsonObject().get("TeamId");
            if (Rows.find(request.backend.state.getAsJsonArray("teams"), "TeamId", teamId) == null) {
                return Backend.fail("Unknown team");
            }
            if (element.getAsJsonObject().get("IsSelected").getAsInt() != 0) {
                selected.add(new JsonPrimitive(teamId.getAsInt()));
            }
        }
        JsonArray chosen = chosen(request);
        while (chosen.size() > 0) {
            chosen.remove(0);
        }
        chosen.addAll(selected);
        return teams(request);
    }

    private static Object deleteTeamDetails(Request request) {
        JsonPrimitive teamId = new JsonPrimitive(request.integer("TeamId") == null ? 0 : request.integer("TeamId"));
        if (!chosen(request).remove(teamId)) {
            return Backend.fail("Unknown team");
        }
        JsonObject answer = Backend.ok();
        answer.add("TeamId", teamId);
        return answer;
    }
}
