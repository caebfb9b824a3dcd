// A stand-in for the app's server: one request to it, with its JSON or multipart body and the signed-in user.
package amoserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {

    public static final class Upload {
        public final String fileName;
        public final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    public final Backend backend;
    /** The signed-in user (an entry of seed "users"), or null on an open route. */
    public final JsonObject user;
    /** The JSON body, or the text parts of a multipart body. */
    public final JsonObject body = new JsonObject();
    /** The file parts of a multipart body by part name. */
    public final Map<String, Upload> files = new HashMap<>();

    Request(Backend backend, JsonObject user, String contentType, byte[] data) {
        this.backend = backend;
        this.user = user;
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (contentType != null && contentType.startsWith("multipart/") && boundary.find()) {
            readParts(data, "--" + boundary.group(1));
        } else if (data.length > 0) {
            JsonElement json = new JsonParser().parse(new String(data, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(entry -> body.add(entry.getKey(), entry.getValue()));
            }
        }
    }

    private void readParts(byte[] data, String delimiter) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length() + 2;
            int end = text.indexOf("\r\n" + delimiter, headersStart);
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            if (end < 0 || headersEnd < 0) {
                return;
            }
            String headers = text.substring(headersStart, headersEnd);
            String name = headerParameter(headers, "name");
            String fileName = headerParameter(headers, "filename");
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, end);
            if (fileName != null) {
                files.put(name, new Upload(fileName, content));
            } else if (name != null) {
                body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            start = end + 2;
        }
    }

    private static String headerParameter(String headers, String parameter) {
        Matcher matcher = Pattern.compile("[;\\s]" + parameter + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** A body value by key, the key's case ignored; null when absent or JSON null. */
    public JsonElement get(String key) {
        for (Entry<String, JsonElement> entry : body.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key) && !entry.getValue().isJsonNull()) {
                return entry.getValue();
            }
        }
        return null;
    }

    public String string(String key) {
        JsonElement value = get(key);
        return value == null ? null : value.getAsString();
    }

    public Integer integer(String key) {
        String value = string(key);
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean bool(String key) {
        String value = string(key);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** Whose data: the body's ContactID when the user may see it (self or a team member), else the user. */
    public JsonObject contact() {
        Integer contactId = integer("ContactID");
        if (contactId != null) {
            if (contactId == user.get("ContactID").getAsInt()) {
                return user;
            }
            for (JsonElement member : user.getAsJsonArray("TeamContactIDs")) {
                if (member.getAsInt() == contactId) {
                    return backend.user(contactId);
                }
            }
        }
        return user;
    }
}
