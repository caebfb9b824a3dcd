// A stand-in for the app's server: the Personal area (the overview of a contact's sections).
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Personal {

    static void register(Backend backend) {
        backend.post("Personal/GetPersonalHeaderDetails", Personal::getPersonalHeaderDetails);
    }

    /** The seed "personalHeaders", each flagged filled when the contact's "filledSections" holds its id. */
    private static Object getPersonalHeaderDetails(Request request) {
        JsonObject contact = request.contact();
        JsonArray filled = request.backend.ofUser("filledSections", contact).getAsJsonArray();
        JsonArray headers = new JsonArray();
        for (JsonElement element : request.backend.state.getAsJsonArray("personalHeaders")) {
            JsonObject header = element.getAsJsonObject().deepCopy();
            header.addProperty("IsFilled", filled.contains(header.get("FieldSectionId")));
            if (header.has("AhGroupIconPath")) {
                header.addProperty("AhGroupIconPath", request.backend.mediaUrl(header.get("AhGroupIconPath")));
            }
            headers.add(header);
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("ResourceId", contact.get("ResourceID").getAsString());
        answer.addProperty("FullName", contact.get("FirstName").getAsString() + " " + contact.get("LastName").getAsString());
        answer.addProperty("FullSizeProfileImage", request.backend.mediaUrl(contact.get("FullSizeProfileImage")));
        answer.add("AccredImageRatio", request.backend.state.get("AccredImageRatio"));
        answer.add("lstPersonalHeader", headers);
        return answer;
    }
}
