// A stand-in for the app's server: the AccountDetails area (sign-in and the dashboard's tile flags).
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountDetails {

    static void register(Backend backend) {
        backend.postOpen("AccountDetails/Authenticate", AccountDetails::authenticate);
        backend.post("AccountDetails/GetMainMenuVisibility", AccountDetails::getMainMenuVisibility);
    }

    private static Object authenticate(Request request) {
        String userName = request.string("UserName");
        String password = request.string("Password");
        for (JsonElement element : request.backend.state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("UserName").getAsString().equalsIgnoreCase(userName) && user.get("Password").getAsString().equals(password)) {
                if (request.string("DeviceToken") != null) {
                    user.addProperty("DeviceToken", request.string("DeviceToken"));
                }
                return signedIn(request.backend, user);
            }
        }
        return Backend.fail("Invalid user name or password");
    }

    /** The Authenticate answer for a user, also used by the social login. */
    static JsonObject signedIn(Backend backend, JsonObject user) {
        JsonObject answer = Backend.ok();
        for (String key : new String[]{"ContactID", "UserID", "BasicAuthUid", "ResourceID", "Phone", "Discipline"}) {
            answer.add(key, user.get(key));
        }
        answer.addProperty("FullName", user.get("FirstName").getAsString() + " " + user.get("LastName").getAsString());
        answer.add("Email", user.get("EmailId"));
        answer.addProperty("ThumbnailProfileImage", backend.mediaUrl(user.get("ThumbnailProfileImage")));
        answer.addProperty("FullSizeProfileImage", backend.mediaUrl(user.get("FullSizeProfileImage")));
        JsonArray games = Games.of(backend, user);
        answer.addProperty("GameURL", games.size() > 0 ? games.get(0).getAsJsonObject().get("TemplatePath").getAsString() : null);
        answer.addProperty("LogoURL", backend.mediaUrl("logo.png"));
        JsonObject menu = backend.ofUser("menu", user).getAsJsonObject();
        for (String key : new String[]{"IsPersonalDetailsVisible", "IsMyTeamVisible", "IsAgreement", "IsInformation", "IsConsent"}) {
            answer.add(key, menu.get(key));
        }
        return answer;
    }

    private static Object getMainMenuVisibility(Request request) {
        JsonObject menu = request.backend.ofUser("menu", request.user).getAsJsonObject();
        JsonObject answer = Backend.ok();
        for (String key : new String[]{"IsPersonalDetailsVisible", "IsMyTeamVisible", "IsAgreement", "IsInformation"}) {
            answer.add(key, menu.get(key));
        }
        answer.add("Consent", menu.get("IsConsent"));
        answer.addProperty("ThumbnailProfileImage", request.backend.mediaUrl(request.user.get("ThumbnailProfileImage")));
        answer.addProperty("FullSizeProfileImage", request.backend.mediaUrl(request.user.get("FullSizeProfileImage")));
        return answer;
    }
}
