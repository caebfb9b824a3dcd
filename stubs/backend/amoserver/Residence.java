// A stand-in for the app's server: the Residence area (seed "residence", states and countries).
package amoserver;

import com.google.gson.JsonObject;

final class Residence {

    static void register(Backend backend) {
        backend.post("Residence/GetResidenceAccrDetails", Residence::get);
        backend.post("Residence/InsertUpdateResidenceDetails", Residence::insertUpdate);
    }

    private static Object get(Request request) {
        JsonObject answer = Form.answer(Form.record(request, "residence"), "City", "", "Place", "", "PostCode", "", "StateId", 0, "CountryId", 0);
        answer.add("lstddlState", request.backend.state.get("residenceStates"));
        answer.add("lstddlCountry", request.backend.state.get("worldCountries"));
        return answer;
    }

    private static Object insertUpdate(Request request) {
        JsonObject record = Form.record(request, "residence");
        if (!Form.ids(request, record, "StateId", "residenceStates", "CountryId", "worldCountries")) {
            return Backend.fail("Unknown state or country");
        }
        Form.texts(request, record, "City", "Place", "PostCode");
        return Backend.ok();
    }
}
