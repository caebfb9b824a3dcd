/*
 * Covers the notification list, reading one message, deleting one, and push handling, all as seed
 * user 1001. Before each test, a fake launcher is registered for the badge intent so that badge
 * counts can be read back from the broadcasts the app sends. List tests open NotificationFragment
 * from the dashboard and compare its rows with the user's array under backend.state
 * "notifications". Tests also edit that array to change what the server returns. Pushes go
 * straight into AMOFirebaseMessagingService.onMessageReceived as a RemoteMessage whose "text"
 * entry holds JSON, and the posted Notification is read back from the shadow NotificationManager.
 */
package obriza.amo.olympics.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.fragments.NotificationFragment;
import obriza.amo.olympics.login.SplashActivity;
import obriza.amo.olympics.services.AMOFirebaseMessagingService;

/** J53 the list, J54 reading one, J55 deleting one, J56 a push. */
public class NotificationJobsTest extends JobTest {

    /**
     * The badge action: playLauncher resolves it, and badge() picks out broadcasts carrying it.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    /** Plays a launcher that takes ShortcutBadger's default badge broadcast. */
    @Before
    public void playLauncher() {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        // The chained assignment gives both the activity info and the resolve info the same
        // package name.
        launcher.activityInfo.packageName = launcher.resolvePackageName = "launcher.example";
        launcher.activityInfo.name = "launcher.example.Badges";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), launcher);
    }

    @Test
    public void listShowsEachTitleAndAgeWithReadOnesColouredApart() {
        DashBoardActivity dashboard = signIn();
        ListView list = openNotifications(dashboard);
        // Rows follow the server array order: row 0 is unread, row 1 is message 9002, and row 2 is
        // the already-read welcome message.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Team uniform fitting", text(row(list, 0), R.id.headerText));
        assertEquals("2 hours ago", text(row(list, 0), R.id.subHeader));
        assertEquals("Welcome to the team", text(row(list, 2), R.id.headerText));
        // Unread titles use dark gray and read titles use read_header_color_text, which tells row
        // 0 and row 2 apart.
        assertEquals(color(dashboard, R.color.color_dark_gray), titleColor(row(list, 0)));
        assertEquals(color(dashboard, R.color.read_header_color_text), titleColor(row(list, 2)));

        tap(dashboard, R.id.backButton);
        // The user's array is emptied only after leaving the list, so reopening it fetches nothing
        // and shows the blank layout instead of the list.
        backend.state.getAsJsonObject("notifications").add("1001", new JsonArray());
        tap(dashboard, R.id.btn_notification);
        waitFor(() -> visible(dashboard, R.id.layout_blank));
        assertEquals(dashboard.getString(R.string.txt_no_notification), ((TextView) dashboard.findViewById(R.id.label_blank)).getText().toString());
        assertFalse(visible(dashboard, R.id.notificationLst));
    }

    @Test
    public void readingOneMarksItReadLowersTheCountsAndOpensItsLink() {
        DashBoardActivity dashboard = signIn();
        // The dashboard counter starts at 2: two of the three seeded messages are unread.
        assertEquals("2", count(dashboard));
        ListView list = openNotifications(dashboard);
        tap(dashboard, row(list, 1));
        String url = "https://travel.example/passport-check";
        // The dialog shows the description framed by "***" lines, with the link left inside the
        // text.
        assertEquals("***\nDescription : Please check that your passport details are up to date: " + url + "\n***", dialogText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView body = dialog.findViewById(R.id.txt_dialog);
        // Just opening the message marks the server copy Read and lowers the launcher badge from 2
        // to 1, before OK is pressed.
        waitFor(() -> message(9002).get("Read").getAsBoolean() && badge() == 1);

        Spanned spanned = (Spanned) body.getText();
        // The link in the description becomes exactly one ClickableSpan, spanning only the url.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(url, spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        // Clicking the span starts BrowserActivity, which shows the url as its screen title.
        links[0].onClick(body);
        Activity browser = next(dashboard);
        assertTrue(browser instanceof BrowserActivity);
        assertEquals(url, ((TextView) browser.findViewById(R.id.screenName)).getText().toString());

        dialog.findViewById(R.id.btn_ok).performClick();
        // After OK the list is redrawn; waiting for all three children guards against reading row
        // 1 while the rows are being rebuilt.
        waitFor(() -> list.getChildCount() == 3 && titleColor(row(list, 1)) == color(dashboard, R.color.read_header_color_text));
        tap(dashboard, R.id.backButton);
        // The dashboard counter is refreshed only after going back, dropping from 2 to 1.
        waitFor(() -> "1".equals(count(dashboard)));
    }

    @Test
    public void deletingOneRemovesItsRowAndTheServerCopy() {
        DashBoardActivity dashboard = signIn();
        ListView list = openNotifications(dashboard);
        SwipeLayout swipe = (SwipeLayout) row(list, 0);
        // Passing false opens the swipe without animation, so the delete frame can be tapped at
        // once.
        swipe.open(false);
        tap(dashboard, swipe.findViewById(R.id.frmDelete));
        assertEquals("Are you sure you want to delete this notification?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Both the adapter count and the child count must reach 2, so row 0 is read from the
        // rebuilt views.
        waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        assertEquals("Travel documents", text(row(list, 0), R.id.headerText));
        assertEquals(2, messages().size());
        // The deleted row was the first array entry, so 9002 now leads the server array.
        assertEquals(9002, messages().get(0).getAsJsonObject().get("MsgID").getAsInt());
    }

    @Test
    public void aPushIsPostedBadgesTheLauncherAndRefreshesTheDashboard() {
        DashBoardActivity dashboard = signIn();
        JsonObject news = new JsonObject();
        news.addProperty("MsgID", 9010);
        news.addProperty("MsgTitle", "Kit collection");
        news.addProperty("MsgDescription", "Collect your kit, details at https://kit.example/collect");
        news.addProperty("PublishedAgo", "just now");
        news.addProperty("Read", false);
        // The new message is added to the server before the push, so the refresh it triggers
        // counts three unread: the two seeded ones plus this one.
        messages().add(news);
        AMOFirebaseMessagingService service = Robolectric.buildService(AMOFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(push("Kit collection", "Collect your kit, details at https://kit.example/collect", 3));
        // Each push is posted under NOTIFICATION_ID, so this fetches the one that was just posted.
        Notification posted = shadowOf(manager).getNotification(AMOFirebaseMessagingService.NOTIFICATION_ID);
        assertEquals("Kit collection", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(AMOFirebaseMessagingService.CHANNEL_ONE_ID, posted.getChannelId());
        // getSavedIntent unwraps the PendingIntent: a body that contains a link opens
        // BrowserActivity with that link as the "url" extra.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://kit.example/collect", open.getStringExtra("url"));
        // The badge takes BadgeCount from the push payload, here 3.
        assertEquals(3, badge());
        waitFor(() -> "3".equals(count(dashboard)));

        // Runs the main-thread tasks due within the next second before the second push arrives.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        service.onMessageReceived(push("Ferry times", "The ferry times have changed: https://ferry.example/times", 3));
        open = shadowOf(shadowOf(manager).getNotification(AMOFirebaseMessagingService.NOTIFICATION_ID).contentIntent).getSavedIntent();
        assertEquals("https://ferry.example/times", open.getStringExtra("url"));
        // A body with no link opens SplashActivity instead, with the new-task and clear flags
        // asserted below.
        service.onMessageReceived(push("Team meeting", "The team meets at 6pm.", 4));
        open = shadowOf(shadowOf(manager).getNotification(AMOFirebaseMessagingService.NOTIFICATION_ID).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());
        // Three pushes share NOTIFICATION_ID, so only the latest one remains showing.
        assertEquals(1, shadowOf(manager).size());
        // The badge follows the last push's BadgeCount of 4.
        assertEquals(4, badge());
    }

    @Test
    public void aPushWithoutABadgeCountIsStillPosted() {
        signIn();
        AMOFirebaseMessagingService service = Robolectric.buildService(AMOFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        JsonObject text = new JsonObject();
        text.addProperty("MessageTitle", "Bus times");
        text.addProperty("MessageBody", "The team bus leaves at 7am.");

        // The JSON here has no BadgeCount key, and the notification is still posted.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("text", text.toString())));
        Notification posted = shadowOf(manager).getNotification(AMOFirebaseMessagingService.NOTIFICATION_ID);
        assertEquals("Bus times", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void readingOneWhileTheServerRefusesTheSessionShowsTheError() {
        DashBoardActivity dashboard = signIn();
        ListView list = openNotifications(dashboard);
        // Changing user 1001's stored BasicAuthUid makes the server refuse the session the app
        // already holds, so the read request fails.
        backend.user(1001).addProperty("BasicAuthUid", "revoked");
        tap(dashboard, row(list, 1));
        // The message dialog still opens from the list data and is closed with OK; the failed read
        // then shows error_masg once loading ends.
        assertTrue(acknowledge().startsWith("***\nDescription : Please check"));
        waitFor(() -> !loading());
        assertEquals(dashboard.getString(R.string.error_masg), dialogText());
    }

    /**
     * Builds the data payload the service reads: a single "text" entry holding JSON with
     * MessageTitle, MessageBody and BadgeCount.
     */
    private RemoteMessage push(String title, String body, int badgeCount) {
        JsonObject text = new JsonObject();
        text.addProperty("MessageTitle", title);
        text.addProperty("MessageBody", body);
        text.addProperty("BadgeCount", badgeCount);
        return new RemoteMessage(Collections.singletonMap("text", text.toString()));
    }

    private ListView openNotifications(DashBoardActivity dashboard) {
        tap(dashboard, R.id.btn_notification);
        waitFor(() -> current(dashboard) instanceof NotificationFragment);
        ListView list = dashboard.findViewById(R.id.notificationLst);
        // Waits until the adapter is set and every item has a child view, because row() reads the
        // children.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        return list;
    }

    private String count(DashBoardActivity dashboard) {
        return ((TextView) dashboard.findViewById(R.id.txt_notification)).getText().toString();
    }

    private View row(ListView list, int position) {
        // Turns an adapter position into a child index, since only visible rows have child views.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int titleColor(View row) {
        return ((TextView) row.findViewById(R.id.headerText)).getCurrentTextColor();
    }

    private int color(Activity activity, int id) {
        return activity.getResources().getColor(id);
    }

    private JsonArray messages() {
        return backend.state.getAsJsonObject("notifications").getAsJsonArray("1001");
    }

    private JsonObject message(int msgId) {
        for (JsonElement message : messages()) {
            if (message.getAsJsonObject().get("MsgID").getAsInt() == msgId) {
                return message.getAsJsonObject();
            }
        }
        // A missing MsgID fails the test instead of returning null.
        throw new AssertionError("no message " + msgId);
    }

    /** The count of the last badge the launcher was sent. */
    private int badge() {
        // Scans from the newest broadcast backwards, so the latest badge wins; the result is -1 if
        // no badge broadcast was sent or its count extra is absent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (BADGE.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }
}
