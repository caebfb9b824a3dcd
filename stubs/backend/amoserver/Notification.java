// A stand-in for the app's server: the Notification area (counts from seed "notifications").
package amoserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Notification {

    static void register(Backend backend) {
        backend.post("Notification/GetNotificationCount", Notification::getNotificationCount);
    }

    static int unread(Backend backend, JsonObject user) {
        int count = 0;
        for (JsonElement notification : backend.ofUser("notifications", user).getAsJsonArray()) {
            if (!notification.getAsJsonObject().get("Read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    /** The signed-in user's own counts and profile (the dashboard's badge and picture). */
    static JsonObject counts(Backend backend, JsonObject user) {
        JsonObject answer = Backend.ok();
        int unread = unread(backend, user);
        answer.addProperty("NotificationCount", unread);
        answer.addProperty("TotalNotificationCount", unread);
        answer.add("IsConsent", backend.ofUser("menu", user).getAsJsonObject().get("IsConsent"));
        answer.add("ResourceID", user.get("ResourceID"));
        answer.addProperty("ThumbnailProfileImage", backend.mediaUrl(user.get("ThumbnailProfileImage")));
        answer.addProperty("FullSizeProfileImage", backend.mediaUrl(user.get("FullSizeProfileImage")));
        return answer;
    }

    private static Object getNotificationCount(Request request) {
        return counts(request.backend, request.user);
    }
}
