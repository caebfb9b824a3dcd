// A stand-in for the app's server: the AccountDetails area (sign-in, social sign-in, forgotten password, logout and the dashboard's tile flags).
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountDetails {

    static void register(Backend backend) {
        backend.postOpen("AccountDetails/Authenticate", AccountDetails::authenticate);
        backend.postOpen("AccountDetails/SocialLoginApi", AccountDetails::socialLogin);
        backend.postOpen("AccountDetails/ForgotPassword", AccountDetails::forgotPassword);
        backend.post("AccountDetails/Logout", AccountDetails::logout);
        backend.post("AccountDetails/GetMainMenuVisibility", AccountDetails::getMainMenuVisibility);
    }

    private static final String[] SOCIAL_ID_KEYS = {null, "FacebookId", "GoogleId", "TwitterId"};

    /** SocialType 1 Facebook, 2 Google, 3 Twitter; Email carries the account id at that service. */
    private static Object socialLogin(Request request) {
        Integer type = request.integer("SocialType");
        String socialId = request.string("Email");
        if (type != null && type > 0 && type < SOCIAL_ID_KEYS.length && socialId != null) {
            for (JsonElement element : request.backend.state.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (socialId.equals(user.get(SOCIAL_ID_KEYS[type]).getAsString())) {
                    return signedIn(request.backend, user);
                }
            }
        }
        return Backend.fail("This account is not linked to any user");
    }

    /** Records a reset mail for the user whose first name, last name and e-mail all match. */
    private static Object forgotPassword(Request request) {
        for (JsonElement element : request.backend.state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (matches(user, "FirstName", request) && matches(user, "LastName", request) && matches(user, "EmailId", request)) {
                JsonObject mail = new JsonObject();
                mail.add("ContactID", user.get("ContactID"));
                mail.add("EmailId", user.get("EmailId"));
                request.backend.state.getAsJsonArray("passwordResetMails").add(mail);
                return Backend.ok();
            }
        }
        return Backend.fail("No user matches these details");
    }

    private static boolean matches(JsonObject user, String key, Request request) {
        String value = request.string(key);
        return value != null && value.trim().equalsIgnoreCase(user.get(key).getAsString());
    }

    /** Signs the device out: the user's device token is dropped, so no more pushes go to it. */
    private static Object logout(Request request) {
        if (!request.user.get("UserID").getAsString().equals(request.string("UserID"))) {
            return Backend.fail("Unknown user");
        }
        request.user.remove("DeviceToken");
        return Backend.ok();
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
