// A stand-in for the app's server: the Personal area (the overview of a contact's sections, the personal form and the
// accreditation photo).
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Personal {

    static void register(Backend backend) {
        backend.post("Personal/GetPersonalHeaderDetails", Personal::getPersonalHeaderDetails);
        backend.post("Personal/GetPersonalAccrDetails", Personal::getPersonalAccrDetails);
        backend.post("Personal/InsertUpdatePersonalAccrDetails", Personal::insertUpdatePersonalAccrDetails);
        backend.post("Personal/AccreditationImageUpload", Personal::accreditationImageUpload);
    }

    /** The seed "personalHeaders", each flagged filled when the contact's "filledSections" holds its id; a team member's overview shows only "teamMemberSections". */
    private static Object getPersonalHeaderDetails(Request request) {
        JsonObject contact = request.contact();
        JsonArray filled = request.backend.ofUser("filledSections", contact).getAsJsonArray();
        JsonArray headers = new JsonArray();
        for (JsonElement element : request.backend.state.getAsJsonArray("personalHeaders")) {
            JsonObject header = element.getAsJsonObject().deepCopy();
            header.addProperty("IsFilled", filled.contains(header.get("FieldSectionId")));
            if (request.bool("MyTeamMemberForPersonalInfo")) {
                header.addProperty("Visibility", header.get("Visibility").getAsBoolean()
                        && request.backend.state.getAsJsonArray("teamMemberSections").contains(header.get("FieldSectionId")));
            }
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

    private static final int PERSONAL_SECTION = 1, PHOTO_SECTION = 16;

    private static void markFilled(Request request, JsonObject contact, int sectionId) {
        JsonArray filled = request.backend.ofUser("filledSections", contact).getAsJsonArray();
        if (!filled.contains(new JsonPrimitive(sectionId))) {
            filled.add(sectionId);
        }
    }

    /** Where a form field's value is kept: the contact's own record (the names), else its "personalDetails" entry. */
    private static JsonObject holder(Request request, JsonObject contact, String field) {
        return contact.has(field) ? contact : request.backend.ofUser("personalDetails", contact).getAsJsonObject();
    }

    /** The member of a field that carries its value, by control type: 1 spinner and 2 radio keys, 7 (or 2 of string radio items) radio strings, else text. */
    private static String valueKey(JsonObject field) {
        int type = field.get("ControlTypeId").getAsInt();
        return type == 1 || type == 2 && !field.has("strRadioItem") ? "SelectedItemValue" : type == 7 || type == 2 ? "HandedSelected" : "TextData";
    }

    /** The shown text of the field's option whose key is value, or null when it has none. */
    private static String option(JsonObject field, String value) {
        JsonArray options = field.has("dropdownData") ? field.getAsJsonArray("dropdownData") : field.getAsJsonArray("strRadioItem");
        for (JsonElement element : options) {
            JsonObject option = element.getAsJsonObject();
            if (value.equals((option.has("Key") ? option.get("Key") : option.get("StrKey")).getAsString())) {
                return (option.has("Value") ? option.get("Value") : option.get("StrVal")).getAsString();
            }
        }
        return null;
    }

    /** The seed "personalFields" asked of the contact, each carrying the contact's stored value. */
    private static Object getPersonalAccrDetails(Request request) {
        JsonObject contact = request.contact();
        JsonArray fields = new JsonArray();
        for (JsonElement element : request.backend.state.getAsJsonArray("personalFields")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            if (!Form.asked(request, field)) {
                continue;
            }
            String name = field.get("FieldIdName").getAsString();
            JsonElement value = holder(request, contact, name).get(name);
            field.add(valueKey(field), value == null && "SelectedItemValue".equals(valueKey(field)) ? new JsonPrimitive(0) : value);
            fields.add(field);
        }
        JsonObject answer = Backend.ok();
        answer.add("lstPersoanlDetails", fields);
        return answer;
    }

    /** Stores the sent value of each form field (keyed by FieldIdName) once all are valid; the section is then filled. */
    private static Object insertUpdatePersonalAccrDetails(Request request) {
        JsonObject contact = request.contact();
        JsonObject values = new JsonObject();
        for (JsonElement element : request.backend.state.getAsJsonArray("personalFields")) {
            JsonObject field = element.getAsJsonObject();
            if (!Form.asked(request, field)) {
                continue;
            }
            String name = field.get("FieldIdName").getAsString();
            String label = field.get("LblText").getAsString();
            JsonElement value = request.get(name);
            String text = value == null ? "" : value.getAsString().trim();
            String shown = text.isEmpty() || "TextData".equals(valueKey(field)) ? text : option(field, text);
            if (shown == null) {
                return Backend.fail("Unknown " + label + ": " + text);
            }
            if (field.get("IsRequired").getAsBoolean() && (shown.isEmpty() || "Not Selected".equals(shown))) {
                return Backend.fail(label + " is required.");
            }
            if (value != null) {
                values.add(name, value);
            }
        }
        values.entrySet().forEach(entry -> holder(request, contact, entry.getKey()).add(entry.getKey(), entry.getValue()));
        markFilled(request, contact, PERSONAL_SECTION);
        return Backend.ok();
    }

    /** Keeps the uploaded image as the contact's photo and answers its URLs. */
    private static Object accreditationImageUpload(Request request) throws IOException {
        JsonObject contact = request.contact();
        Request.Upload upload = request.files.get("filename");
        if (upload == null || ImageIO.read(new ByteArrayInputStream(upload.data)) == null) {
            return Backend.fail("No image was uploaded.");
        }
        if (!contact.get("ResourceID").getAsString().equals(request.string("ResourceID"))) {
            return Backend.fail("Unknown resource " + request.string("ResourceID"));
        }
        String url = request.backend.storeMedia(upload.fileName, upload.data);
        String media = url.substring(url.lastIndexOf('/') + 1);
        contact.addProperty("FullSizeProfileImage", media);
        contact.addProperty("ThumbnailProfileImage", media);
        markFilled(request, contact, PHOTO_SECTION);
        JsonObject answer = Backend.ok();
        answer.add("ResourceID", contact.get("ResourceID"));
        answer.addProperty("ThumbnailProfileImage", url);
        answer.addProperty("FullSizeProfileImage", url);
        return answer;
    }
}
