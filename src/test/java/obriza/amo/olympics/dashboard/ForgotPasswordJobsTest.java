/*
 * Drives the forgot-password screen reached from the login screen and checks which requests reach
 * the backend. One test accepts only the address that matches the seed user's name and checks that
 * a reset mail is recorded for that user. The other test refuses blank and malformed input before
 * anything is sent. The helpers open the screen, type the three fields and submit, returning the
 * text of the message shown, and backend.state is read afterwards to count the recorded mails.
 */
package obriza.amo.olympics.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;

import org.junit.Test;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;

/** J5 request a forgotten password from the login screen. */
public class ForgotPasswordJobsTest extends JobTest {

    @Test
    public void detailsOfASeedUserAreRecordedAndOthersRefused() {
        Activity screen = open();
        // The first and last name match the seed user but the address does not, so the request is
        // refused: the match needs all three fields.
        fill(screen, "Jane", "Walker", "tom.reid@mail.example");
        assertEquals("No user matches these details", submit(screen));
        fill(screen, "Jane", "Walker", "jane.walker@mail.example");
        assertEquals(screen.getString(R.string.txt_mail_sent_success), submit(screen));

        JsonArray mails = backend.state.getAsJsonArray("passwordResetMails");
        // Only the second, matching request adds a record, and 1001 is the seed user's ContactID.
        assertEquals(1, mails.size());
        assertEquals(1001, mails.get(0).getAsJsonObject().get("ContactID").getAsInt());
    }

    @Test
    public void emptyFieldsAndAMalformedAddressAreRefused() {
        Activity screen = open();
        // Submitting before typing anything hits the all-fields check first.
        assertEquals(screen.getString(R.string.txt_enter_all_fields), submit(screen));
        fill(screen, "Jane", "Walker", "jane.walker@");
        assertEquals(screen.getString(R.string.txt_incorrect_email_entered), submit(screen));
        // Neither refusal adds a record to the mail list.
        assertEquals(0, backend.state.getAsJsonArray("passwordResetMails").size());
    }

    private Activity open() {
        Activity login = launch();
        tap(login, R.id.forgotPassword);
        Activity screen = await(login);
        assertTrue(screen instanceof ForgotPasswordActivity);
        return screen;
    }

    private void fill(Activity screen, String firstName, String lastName, String email) {
        type(screen, R.id.et_first_name, firstName);
        type(screen, R.id.et_last_name, lastName);
        type(screen, R.id.et_email_address, email);
    }

    /** Taps submit and answers the message it shows with OK. */
    private String submit(Activity screen) {
        tap(screen, R.id.ripple_submit);
        return acknowledge();
    }
}
