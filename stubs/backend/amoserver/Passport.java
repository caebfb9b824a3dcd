// A stand-in for the app's server: the Passport area (seed "passports", countries, document types, games' opening dates).
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class Passport {

    static void register(Backend backend) {
        backend.post("Passport/GetPassportAccrDetails", Passport::get);
        backend.post("Passport/InsertUpdatePassportDetails", Passport::insertUpdate);
    }

    private static Object get(Request request) {
        JsonObject answer = Form.answer(Form.record(request, "passports"), "PassportNo", "", "GivenName", "", "FamilyName", "",
                "PlaceOfBirth", "", "PlaceofIssue", "", "PassportIssued", "", "PassportExpiry", "", "CountryId", 0, "CountryOfIssueId", 0,
                "DocumentTypeId", 0, "PassportScanResourceID", 0, "PassportScanFileName", "", "PassportScanImage", "");
        answer.addProperty("PassportScanImage", request.backend.mediaUrl(answer.get("PassportScanImage")));
        answer.addProperty("PassportScanVisibility", true);
        JsonArray games = Games.of(request.backend, request.contact());
        answer.add("GameOpeningDate", games.size() == 0 ? null
                : request.backend.state.getAsJsonObject("gameOpeningDates").get(games.get(0).getAsJsonObject().get("GameID").getAsString()));
        answer.add("lstddlPassportCountry", request.backend.state.get("worldCountries"));
        answer.add("lstddlCountryofIssue", request.backend.state.get("worldCountries"));
        answer.add("lstddlDocumentType", request.backend.state.get("passportDocumentTypes"));
        return answer;
    }

    /** The multipart save: a new passport gets an id, a picked scan is stored, ResourceID 0 drops the stored scan. */
    private static Object insertUpdate(Request request) {
        JsonObject record = Form.record(request, "passports");
        Integer passportId = request.integer("PassportID");
        if (passportId != null && (!record.has("PassportID") || passportId != record.get("PassportID").getAsInt())) {
            return Backend.fail("Unknown passport");
        }
        if (request.integer("DocumentTypeId") == null || request.integer("DocumentTypeId") == 0) {
            return Backend.fail("Please select Passport type");
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setLenient(false);
        try {
            for (String key : new String[]{"PassportIssued", "PassportExpiry"}) {
                if (!request.string(key).trim().isEmpty()) {
                    format.parse(request.string(key).trim());
                }
            }
        } catch (ParseException e) {
            return Backend.fail("Dates must be dd/MM/yyyy");
        }
        if (!Form.ids(request, record, "CountryId", "worldCountries", "CountryOfIssueId", "worldCountries", "DocumentTypeId", "passportDocumentTypes")) {
            return Backend.fail("Unknown country or document type");
        }
        if (passportId == null) {
            record.addProperty("PassportID", Form.nextId(request.backend, "passports", "PassportID"));
        }
        Form.texts(request, record, "PassportNo", "GivenName", "FamilyName", "PlaceOfBirth", "PlaceofIssue", "PassportIssued", "PassportExpiry");
        Request.Upload scan = request.files.get("filename");
        if (scan != null) {
            String url = request.backend.storeMedia(scan.fileName, scan.data);
            record.addProperty("PassportScanResourceID", Form.nextId(request.backend, "passports", "PassportScanResourceID"));
            record.addProperty("PassportScanFileName", scan.fileName);
            record.addProperty("PassportScanImage", url.substring(url.lastIndexOf('/') + 1));
        } else if (request.integer("ResourceID") == null || request.integer("ResourceID") == 0) {
            record.addProperty("PassportScanResourceID", 0);
            record.addProperty("PassportScanFileName", "");
            record.addProperty("PassportScanImage", "");
        }
        return Backend.ok();
    }
}
