/*
 * Drives the dashboard through sign-in and checks its tiles and its unread badge against the JSON
 * state the test backend serves. The tile test signs in a second account, checks the tile labels,
 * and taps the first tile to reach the personal-info screen. The badge test edits user 1001's
 * notification list inside backend.state and then sends the local broadcast that makes the
 * dashboard count again, so each refresh reads the edited list. The last test makes the game-list
 * request fail and expects the generic error dialog.
 */
package obriza.amo.olympics.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.ServerSocket;

import org.junit.Test;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.fragments.PersonalInfoFragment;

/** J9 the tiles and a tile opening its section, J10 the unread badge. */
public class DashBoardJobsTest extends JobTest {

    @Test
    public void tilesFollowTheFlagsAndOpenTheirSection() {
        // The three-argument signIn uses another account than the default, and for it the middle
        // tile, which holds the badge, is hidden.
        DashBoardActivity dashboard = signIn("tom.reid", "Rowing#88", 0);
        // text() collapses line breaks, so a two-line label such as "PERSONAL\nDETAILS" compares
        // as "PERSONAL DETAILS".
        assertEquals("PERSONAL DETAILS", text(dashboard, R.id.linTop1Text));
        assertEquals("TEAM AGREEMENTS", text(dashboard, R.id.linTop2Text));
        assertEquals("INFORMATION", text(dashboard, R.id.linSingleText));
        assertFalse(visible(dashboard, R.id.linMid));

        tap(dashboard, R.id.linTop1);
        waitFor(() -> current(dashboard) instanceof PersonalInfoFragment);
    }

    @Test
    public void badgeHidesAtZeroShowsTheCountAndCapsAt99() {
        // The default account starts with a badge of 2.
        DashBoardActivity dashboard = signIn();
        assertTrue(visible(dashboard, R.id.linMid));
        assertEquals("2", text(dashboard, R.id.txt_notification));

        // The array is edited in place inside backend.state, so the next count request sees the
        // change.
        JsonArray notifications = backend.state.getAsJsonObject("notifications").getAsJsonArray("1001");
        for (JsonElement notification : notifications) {
            notification.getAsJsonObject().addProperty("Read", true);
        }
        // The badge is only counted again on this broadcast, so it is sent after each edit.
        refreshCount(dashboard);
        // A count of zero hides the text view instead of showing "0".
        waitFor(() -> !visible(dashboard, R.id.txt_notification));

        // 150 unread entries are past 99, so the badge must show the capped "99+".
        for (int i = 0; i < 150; i++) {
            JsonObject notification = new JsonObject();
            notification.addProperty("MsgID", 5000 + i);
            notification.addProperty("Read", false);
            notifications.add(notification);
        }
        refreshCount(dashboard);
        waitFor(() -> visible(dashboard, R.id.txt_notification) && "99+".equals(text(dashboard, R.id.txt_notification)));
    }

    @Test
    public void gameListFailureShowsTheError() throws Exception {
        Activity pin = pinSet(USER, PASSWORD);
        // The dead end is opened before next(pin), so the game-list request made on reaching the
        // dashboard meets it, and it is closed only after that.
        ServerSocket dead = deadEnd();
        DashBoardActivity dashboard = (DashBoardActivity) next(pin);
        dead.close();
        assertEquals(dashboard.getString(R.string.error_masg), dialogText());
    }

    private void refreshCount(DashBoardActivity dashboard) {
        // The action string must match the one the dashboard's receiver listens for, or no recount
        // happens.
        LocalBroadcastManager.getInstance(dashboard).sendBroadcast(new Intent("notification_received_event"));
    }

    private String text(DashBoardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString().replaceAll("\\s+", " ").trim();
    }
}
