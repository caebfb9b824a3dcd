// A stand-in for the app's server: the Notification area (lists and counts from seed "notifications").
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BiFunction;

final class Notification {

    static void register(Backend backend) {
        backend.post("Notification/GetNotificationCount", Notification::getNotificationCount);
        backend.post("Notification/GetNotificationList", Notification::getNotificationList);
        backend.post("Notification/UpdateNotificationViewCount", request -> withMessage(request, (list, message) -> {
            message.addProperty("Read", true);
            return counts(request.backend, request.contact());
        }));
        backend.post("Notification/DeleteNotification", request -> withMessage(request, (list, message) -> {
            list.remove(message);
            return Backend.ok();
        }));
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

    private static Object getNotificationList(Request request) {
        JsonObject answer = Backend.ok();
        answer.add("lstGridNotification", request.backend.ofUser("notifications", request.contact()).deepCopy());
        return answer;
    }

    /** Runs action on the contact's notification the body's MsgID (MsgId on delete) names; an unknown one fails. */
    private static Object withMessage(Request request, BiFunction<JsonArray, JsonObject, Object> action) {
        JsonArray list = request.backend.ofUser("notifications", request.contact()).getAsJsonArray();
        Integer msgId = request.integer("MsgID");
        for (JsonElement message : list) {
            if (msgId != null && message.getAsJsonObject().get("MsgID").getAsInt() == msgId) {
                return action.apply(list, message.getAsJsonObject());
            }
        }
        return Backend.fail("No notification " + msgId);
    }
}
