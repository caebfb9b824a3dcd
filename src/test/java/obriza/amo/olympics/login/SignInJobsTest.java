/*
 * Walks the password login screen through two refusals and then a successful sign-in. It then
 * covers the PIN screen that follows login and guards the next launch, and the game choice made on
 * the dashboard. Each test starts from launch or signIn on the shared base class. Outcomes are
 * read from dialog text, from the next started activity and from values kept in PreferenceManager.
 * A null next activity shows that a refused step stayed on its screen.
 */
package obriza.amo.olympics.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.utility.PreferenceManager;

/** J1 password login, the PIN after login and at the next start, J8 the game choice. */
public class SignInJobsTest extends JobTest {

    @Test
    public void loginRefusesEmptyUserNameAndWrongPasswordThenSignsIn() {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        tap(login, R.id.generalLoginButton);
        // With both fields empty, the user name is the first thing checked, and the dialog must
        // match that string resource exactly.
        assertEquals(login.getString(R.string.txt_enter_username), dialogText());
        type(login, R.id.edtUserName, USER);
        type(login, R.id.edtPassword, "wrong");
        tap(login, R.id.generalLoginButton);
        // The wrong-password answer comes back later, so the test waits for the dialog instead of
        // asserting at once.
        waitFor(() -> "Invalid user name or password".equals(dialogText()));
        // A refused login must not start any activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.edtPassword, PASSWORD);
        tap(login, R.id.generalLoginButton);
        assertTrue(await(login) instanceof PinActivity);
        // The stored user id key ends with a space and must be read exactly as written. 501 is the
        // id expected for USER.
        assertEquals(501, PreferenceManager.getInstance().getIntValue("User Id "));
    }

    @Test
    public void pinIsSetAfterLoginAndAskedAtNextStart() {
        // After one sign-in, a fresh launch opens the PIN screen instead of login.
        signIn();
        Activity pin = launch();
        assertTrue(pin instanceof PinActivity);
        type(pin, R.id.otp_view, "9999");
        tap(pin, R.id.pinSubmit);
        // 9999 is refused with the wrong-PIN dialog, while 1234, tried next, opens the dashboard.
        assertEquals(pin.getString(R.string.txt_wrong_pin), dialogText());
        assertNull(shadowOf(pin).getNextStartedActivity());
        type(pin, R.id.otp_view, "1234");
        tap(pin, R.id.pinSubmit);
        assertTrue(next(pin) instanceof DashBoardActivity);
    }

    @Test
    public void newPinMustHaveFourDigits() {
        Activity login = launch();
        type(login, R.id.edtUserName, USER);
        type(login, R.id.edtPassword, PASSWORD);
        tap(login, R.id.generalLoginButton);
        Activity pin = await(login);
        // Two digits are too short for a new PIN, so the length dialog shows and no screen
        // follows.
        type(pin, R.id.otp_view, "12");
        tap(pin, R.id.pinSubmit);
        assertEquals(pin.getString(R.string.txt_pin_length), dialogText());
        assertNull(shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void twoGamesShowTheListAndTheChosenGameOpens() {
        DashBoardActivity dashboard = signIn(USER, PASSWORD, 1);
        assertEquals(2, ((GridView) dashboard.findViewById(R.id.gameList)).getAdapter().getCount());
        // With two games, index 1 passed to signIn leaves game id 32 stored.
        assertEquals("32", PreferenceManager.getInstance().getStringValue("selectedGameId"));
    }

    @Test
    public void singleGameOpensStraightIn() {
        DashBoardActivity dashboard = signIn("tom.reid", "Rowing#88", 0);
        assertEquals(1, ((GridView) dashboard.findViewById(R.id.gameList)).getAdapter().getCount());
        // With a single game, id 31 is stored at once and the grid stays hidden even though its
        // adapter holds that one game.
        assertEquals("31", PreferenceManager.getInstance().getStringValue("selectedGameId"));
        assertFalse(visible(dashboard, R.id.gameList));
    }
}
