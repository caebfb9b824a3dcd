// A stand-in for the app's server: the Phone area (a contact's phone numbers with their types).
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Phone {

    private static final String[] FIELDS = {"PhoneTypeId", "CountryCode", "AreaCode", "PhoneNumber", "IsPrimary"};

    static void register(Backend backend) {
        backend.post("Phone/GetPhoneAccrDetails", Phone::get);
        backend.post("Phone/InsertUpdatePhoneAccrDetails", request -> Rows.save(request, "phones", "PhoneNumberID", "Phone number", FIELDS));
        backend.post("Phone/EditPhoneAccrDetails", request -> Rows.edit(request, "phones", "PhoneNumberID", "Phone number", FIELDS));
        backend.post("Phone/DeletePhoneAccrDetails", request -> Rows.delete(request, "phones", "PhoneNumberID", "Phone number"));
    }

    /** Each row also shows its number with country and area code, e.g. "+64 21 555 0101". */
    private static Object get(Request request) {
        JsonArray grid = Rows.grid(request, "phones", "phoneTypes", "PhoneType", "PhoneNumberID", "CountryCode", "AreaCode", "PhoneNumber", "IsPrimary");
        for (JsonElement element : grid) {
            JsonObject item = element.getAsJsonObject();
            StringBuilder withCode = new StringBuilder();
            for (String part : new String[]{"CountryCode", "AreaCode", "PhoneNumber"}) {
                String value = item.get(part).isJsonNull() ? "" : item.get(part).getAsString().trim();
                withCode.append(withCode.length() > 0 && !value.isEmpty() ? " " : "").append(value);
            }
            item.addProperty("PhoneNumberWithCode", withCode.toString());
        }
        JsonObject answer = Backend.ok();
        answer.add("lstGridPhone", grid);
        answer.add("lstddlPhoneType", request.backend.state.get("phoneTypes"));
        return answer;
    }
}
