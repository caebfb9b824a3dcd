// A stand-in for the app's server: the Email area (a contact's e-mail addresses with their types).
package amoserver;

import com.google.gson.JsonObject;

final class Email {

    private static final String[] FIELDS = {"EmailTypeId", "Email", "IsPrimary"};

    static void register(Backend backend) {
        backend.post("Email/GetEmailAccrDetails", Email::get);
        backend.post("Email/InsertUpdateEmailAccrDetails", request -> Rows.save(request, "emails", "EmailId", "E-mail address", FIELDS));
        backend.post("Email/EditEmailAccrDetails", request -> Rows.edit(request, "emails", "EmailId", "E-mail address", FIELDS));
        backend.post("Email/DeleteEmailAccrDetails", request -> Rows.delete(request, "emails", "EmailId", "E-mail address"));
    }

    private static Object get(Request request) {
        JsonObject answer = Backend.ok();
        answer.add("ContactID", request.contact().get("ContactID"));
        answer.add("UserID", request.contact().get("UserID"));
        answer.add("lstGridEmail", Rows.grid(request, "emails", "emailTypes", "EmailType", "EmailId", "Email", "IsPrimary"));
        answer.add("drpEmailType", request.backend.state.get("emailTypes"));
        return answer;
    }
}
