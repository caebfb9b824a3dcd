// A stand-in for the app's server: the MyTeam area (the signed-in user's team members from seed "users" TeamContactIDs
// and "teamMemberRoles", their sport and team from "contactSports"/"contactTeams", the filter lists "teamMemberFilters").
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class MyTeam {

    static void register(Backend backend) {
        backend.post("MyTeam/GetMyTeamAccrDetails", MyTeam::get);
    }

    /** The members with their group, sport, team, selection status and function, and the five filter lists (the first entry means no filter). */
    private static Object get(Request request) {
        Backend backend = request.backend;
        JsonArray members = new JsonArray();
        for (JsonElement id : request.user.getAsJsonArray("TeamContactIDs")) {
            JsonObject contact = backend.user(id.getAsInt());
            JsonObject member = backend.ofUser("teamMemberRoles", contact).getAsJsonObject().deepCopy();
            member.add("ContactID", id);
            member.addProperty("Name", contact.get("FirstName").getAsString() + " " + contact.get("LastName").getAsString());
            member.add("Email", contact.get("EmailId"));
            member.add("Phone", contact.get("Phone"));
            member.add("Sport", name(backend, Rows.of(backend, "contactSports", contact), "sportDisciplines", "StrKey", "StrVal"));
            member.add("Team", name(backend, Rows.of(backend, "contactTeams", contact), "teams", "TeamId", "Team"));
            member.addProperty("ThumbnailProfileImage", backend.mediaUrl(contact.get("ThumbnailProfileImage")));
            member.addProperty("FullSizeProfileImage", backend.mediaUrl(contact.get("FullSizeProfileImage")));
            members.add(member);
        }
        JsonObject answer = Backend.ok();
        answer.add("lstMyTeamList", members);
        JsonObject filters = backend.state.getAsJsonObject("teamMemberFilters").deepCopy();
        backend.state.getAsJsonArray("sportDisciplines").forEach(row -> filters.getAsJsonArray("drpSportDiscipline").add(row.getAsJsonObject().get("StrVal")));
        backend.state.getAsJsonArray("teams").forEach(row -> filters.getAsJsonArray("drpTeam").add(row.getAsJsonObject().get("Team")));
        for (Map.Entry<String, JsonElement> filter : filters.entrySet()) {
            JsonArray values = new JsonArray();
            for (JsonElement name : filter.getValue().getAsJsonArray()) {
                JsonObject value = new JsonObject();
                value.add("Value", name);
                values.add(value);
            }
            answer.add(filter.getKey(), values);
        }
        return answer;
    }

    /** The name (nameKey) in the seed list of the contact's first row (a row or a bare id under idKey), or JSON null. */
    private static JsonElement name(Backend backend, JsonArray rows, String list, String idKey, String nameKey) {
        if (rows.size() == 0) {
            return null;
        }
        JsonElement first = rows.get(0);
        JsonObject row = Rows.find(backend.state.getAsJsonArray(list), idKey, first.isJsonObject() ? first.getAsJsonObject().get(idKey) : first);
        return row == null ? null : row.get(nameKey);
    }
}
