// A stand-in for the app's server: the NextOfKin area (a contact's next of kin).
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class NextOfKin {

    private static final String[] FIELDS = {"FirstName", "LastName", "Relationship", "ContactDetails", "Note"};

    static void register(Backend backend) {
        backend.post("NextOfKin/GetNextOfKinAccrDetails", NextOfKin::get);
        backend.post("NextOfKin/InsertUpdateNextOfKinAccrDetails", request -> Rows.save(request, "nextOfKin", "NextOfKinId", "Next of kin", FIELDS));
        backend.post("NextOfKin/EditNextOfKinAccrDetails", request -> Rows.edit(request, "nextOfKin", "NextOfKinId", "Next of kin", FIELDS));
        backend.post("NextOfKin/DeleteNextOfKinAccrDetails", request -> Rows.delete(request, "nextOfKin", "NextOfKinId", "Next of kin"));
    }

    private static Object get(Request request) {
        JsonArray list = Rows.grid(request, "nextOfKin", null, null, "NextOfKinId", "FirstName", "LastName", "Relationship", "ContactDetails");
        for (JsonElement item : list) {
            JsonObject kin = item.getAsJsonObject();
            kin.addProperty("KinName", kin.get("FirstName").getAsString() + " " + kin.get("LastName").getAsString());
        }
        JsonObject answer = Backend.ok();
        answer.add("lstKinList", list);
        return answer;
    }
}
