// A stand-in for the app's server: the Disability area (seed "disability" and "disabilityTypes").
package amoserver;

import com.google.gson.JsonObject;

final class Disability {

    static void register(Backend backend) {
        backend.post("Disability/GetDisabilityAccrDetails", Disability::get);
        backend.post("Disability/InsertUpdateDisabilityDetails", Disability::insertUpdate);
    }

    private static Object get(Request request) {
        JsonObject answer = Form.answer(Form.record(request, "disability"), "DisabilityTypeId", 0, "ChkWheelChair", false, "ChkGuideDog", false);
        answer.add("lstDisabilityType", request.backend.state.get("disabilityTypes"));
        return answer;
    }

    private static Object insertUpdate(Request request) {
        JsonObject record = Form.record(request, "disability");
        if (!Form.ids(request, record, "DisabilityTypeId", "disabilityTypes")) {
            return Backend.fail("Unknown disability type");
        }
        record.addProperty("ChkWheelChair", request.bool("ChkWheelChair"));
        record.addProperty("ChkGuideDog", request.bool("ChkGuideDog"));
        return Backend.ok();
    }
}
