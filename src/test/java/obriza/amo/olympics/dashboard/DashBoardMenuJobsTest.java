/*
 * Exercises the three overflow-menu actions on a signed-in dashboard, each reached through choose,
 * which opens the popup and clicks the item with a given menu id. The PIN test sets a new PIN,
 * then starts the app again to show the old PIN refused and the new one accepted. The logout test
 * confirms the dialog and checks both sides: the backend user loses its DeviceToken and the stored
 * userDetail preference is emptied, so the next launch lands on sign-in. The games test reopens
 * the game grid, picks the second game and checks the stored game id and the IsCommonwealth flag.
 */
package obriza.amo.olympics.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.login.LoginActivity;
import obriza.amo.olympics.login.PinActivity;
import obriza.amo.olympics.utility.PreferenceManager;

/** The dashboard's overflow menu: J6 change the PIN, J7 log out, J8 switch the game. */
public class DashBoardMenuJobsTest extends JobTest {

    @Test
    public void changedPinReplacesTheOldOne() {
        DashBoardActivity dashboard = signIn();
        choose(dashboard, R.id.change_pin);
        Activity pin = next(dashboard);
        // The dashboard finishes as the PIN screen opens, so it is not left beneath it.
        assertTrue(pin instanceof PinActivity && dashboard.isFinishing());
        // The PIN screen opened from the menu asks to set a PIN, not to enter one.
        assertEquals(pin.getString(R.string.txt_set_pin), ((TextView) pin.findViewById(R.id.txtPinTitle)).getText().toString());
        type(pin, R.id.otp_view, "5678");
        tap(pin, R.id.pinSubmit);
        assertTrue(next(pin) instanceof DashBoardActivity);

        // launch() starts the app afresh; it asks for the stored PIN, so "1234" must now be
        // refused with the wrong-PIN dialog while "5678" opens the dashboard.
        Activity nextStart = launch();
        type(nextStart, R.id.otp_view, "1234");
        tap(nextStart, R.id.pinSubmit);
        assertEquals(nextStart.getString(R.string.txt_wrong_pin), dialogText());
        type(nextStart, R.id.otp_view, "5678");
        tap(nextStart, R.id.pinSubmit);
        assertTrue(next(nextStart) instanceof DashBoardActivity);
    }

    @Test
    public void logoutClearsTheAccountAndTheNextStartAsksToSignIn() {
        DashBoardActivity dashboard = signIn();
        // This is the live JSON object for user 1001 in the backend, so the DeviceToken removal
        // during logout shows on it directly.
        JsonObject jane = backend.user(1001);
        assertTrue(jane.has("DeviceToken"));
        choose(dashboard, R.id.logout);
        assertEquals(dashboard.getString(R.string.alert_logout), dialogText());
        // The logout only runs after the yes button of the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();

        assertTrue(await(dashboard) instanceof LoginActivity);
        assertTrue(dashboard.isFinishing());
        assertFalse(jane.has("DeviceToken"));
        // The stored user details are emptied rather than kept, which is what sends the next
        // launch to sign-in.
        assertEquals("", PreferenceManager.getInstance().getStringValue("userDetail"));
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void myGamesBringsTheListBackAndAnotherGameCanBeChosen() {
        DashBoardActivity dashboard = signIn();
        // Sign-in stores the first game, "31", as the selected one.
        assertEquals("31", PreferenceManager.getInstance().getStringValue("selectedGameId"));
        choose(dashboard, R.id.my_games);
        GridView games = dashboard.findViewById(R.id.gameList);
        // The game grid replaces the dashboard page inside the same activity rather than opening a
        // new one.
        waitFor(() -> visible(dashboard, R.id.gameList) && !visible(dashboard, R.id.dashBoardPage));
        assertEquals(2, games.getAdapter().getCount());

        // Position 1 is the second of the two games; no view is passed and the id argument repeats
        // the position.
        games.performItemClick(null, 1, 1);
        waitFor(() -> visible(dashboard, R.id.dashBoardPage) && !visible(dashboard, R.id.gameList));
        // Choosing the second game stores its id "32" and its IsCommonwealth flag as true.
        assertEquals("32", PreferenceManager.getInstance().getStringValue("selectedGameId"));
        assertTrue(PreferenceManager.getInstance().getBoolValue("IsCommonwealth"));
    }

    /** Opens the overflow menu and taps the item with the given id in the popup's list. */
    private void choose(DashBoardActivity dashboard, int itemId) {
        // The menu opens as a popup in its own window, outside the activity's content, so the list
        // is searched in each window's root view.
        tap(dashboard, R.id.btn_show_more);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = findList(windows.getRootView(name));
            // Windows without a ListView give null, which ends the inner loop at once.
            for (int position = 0; list != null && position < list.getCount(); position++) {
                // The popup's adapter items are MenuItem objects, so the item id is read from each
                // position.
                if (((MenuItem) list.getItemAtPosition(position)).getItemId() == itemId) {
                    // getChildAt counts only laid-out children, hence the subtraction: position 3
                    // with first visible position 1 is child 2.
                    list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
                    return;
                }
            }
        }
        // Reached only when no window's list holds the id.
        throw new AssertionError("no menu item " + itemId);
    }

    /**
     * Depth-first search that returns the first ListView found, the view itself included, or null
     * when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Views that are not ViewGroups fail the condition at once, since they have no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
