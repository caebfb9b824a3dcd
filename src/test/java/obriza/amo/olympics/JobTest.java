package obriza.amo.olympics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import amoserver.Backend;
import obriza.amo.olympics.customUi.CustomProgressDialog;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.login.SplashActivity;

/**
 * Runs the app from its launcher against the stub server, as a user would: taps, typed text and
 * the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JobTest.BackStackActivity.class)
public abstract class JobTest {

    /** Back as on a device: Robolectric's ShadowActivity finishes at once instead of popping the fragment back stack first. */
    @Implements(Activity.class)
    public static class BackStackActivity extends ShadowActivity {
        @Implementation
        @Override
        protected void onBackPressed() {
            if (!realActivity.getFragmentManager().popBackStackImmediate()) {
                super.onBackPressed();
            }
        }
    }

    protected static final String USER = "jane.walker", PASSWORD = "Track2024!";
    protected Backend backend;
    private final List<Dialog> read = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("amo.api.host", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the launcher and follows it to the activity it opens. */
    protected Activity launch() {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Builds the activity that from started last. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in with user name and password and sets the PIN; answers the PIN screen, which has started the dashboard. */
    protected Activity pinSet(String user, String password) {
        Activity login = launch();
        type(login, R.id.edtUserName, user);
        type(login, R.id.edtPassword, password);
        tap(login, R.id.generalLoginButton);
        Activity pin = await(login);
        type(pin, R.id.otp_view, "1234");
        tap(pin, R.id.pinSubmit);
        return pin;
    }

    /** Signs in with user name and password, sets the PIN and picks the game at index game when a list shows. */
    protected DashBoardActivity signIn(String user, String password, int game) {
        DashBoardActivity dashboard = (DashBoardActivity) next(pinSet(user, password));
        GridView games = dashboard.findViewById(R.id.gameList);
        waitFor(() -> games.getAdapter() != null || visible(dashboard, R.id.dashBoardPage));
        if (games.getAdapter() != null && games.getAdapter().getCount() > 1) {
            games.performItemClick(null, game, game);
        }
        waitFor(() -> visible(dashboard, R.id.dashBoardPage) && !visible(dashboard, R.id.gameList));
        return dashboard;
    }

    protected DashBoardActivity signIn() {
        return signIn(USER, PASSWORD, 0);
    }

    /** Opens PERSONAL DETAILS from the dashboard, then the header row whose label is header. */
    protected Fragment openSection(DashBoardActivity dashboard, String header) {
        tap(dashboard, R.id.linTop1);
        RecyclerView grid = dashboard.findViewById(R.id.relGetPersonalHeadersDetails);
        waitFor(() -> grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        Fragment overview = current(dashboard);
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            grid.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = grid.findViewHolderForAdapterPosition(position).itemView;
            for (int[] ids : new int[][]{{R.id.txtRowPersonalHeader, R.id.relRowPersonalHeader}, {R.id.txtRowPersonalHeaderAdhoc, R.id.relRowPersonalHeaderAdhoc}}) {
                TextView text = row.findViewById(ids[0]);
                if (text.isShown() && header.equalsIgnoreCase(text.getText().toString())) {
                    tap(dashboard, row.findViewById(ids[1]));
                    waitFor(() -> current(dashboard) != overview);
                    return current(dashboard);
                }
            }
        }
        throw new AssertionError("no header " + header);
    }

    protected Fragment current(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frmContainer);
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void tap(Activity activity, int id) {
        tap(activity, activity.findViewById(id));
    }

    /** A tap that lets a RippleView run its animation, after which its click listener fires. */
    protected void tap(Activity activity, View view) {
        assertNotNull("nothing to tap", view);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        frames(activity);
    }

    /** The hardware back key: a screen with a header back button hands it to that button's ripple. */
    protected void pressBack(Activity activity) {
        activity.onBackPressed();
        frames(activity);
    }

    /** Draws about fifty frames, which runs a RippleView's animation to its end. */
    private void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 50; i++) {
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Idles the main looper until the condition holds, for a few seconds at most. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until from starts another activity, then builds it. */
    protected Activity await(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    protected boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Waits for the screen's blank text in place of an empty list, and checks it. */
    protected void blank(Activity activity, int message) {
        waitFor(() -> visible(activity, R.id.label_blank));
        assertEquals(activity.getString(message), ((TextView) activity.findViewById(R.id.label_blank)).getText().toString());
    }

    /** The text of the newest message dialog on screen that no earlier call has read, once one shows (the progress loader has none). */
    protected String dialogText() {
        waitFor(() -> messageDialog() != null);
        read.add(messageDialog());
        return ((TextView) read.get(read.size() - 1).findViewById(R.id.txt_dialog)).getText().toString();
    }

    /** Reads the message dialog on screen and closes it with OK. */
    protected String acknowledge() {
        String text = dialogText();
        read.get(read.size() - 1).findViewById(R.id.btn_ok).performClick();
        return text;
    }

    /** The newest message dialog on screen that has not been read yet. */
    protected Dialog messageDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.txt_dialog) != null && !read.contains(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Whether the progress loader is on screen. */
    protected boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Points the app at a port that takes its requests and never answers. Closing the socket drops
     * them, so they fail when the test chooses; the test then points the app back at the backend.
     */
    protected ServerSocket deadEnd() throws IOException {
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("amo.api.host", "http://127.0.0.1:" + socket.getLocalPort());
        return socket;
    }

    /**
     * Sends a request (send), leaves the screen with back before the answer, then lets the answer
     * come: the server's own (held till then), a refusal (session revoked) or a failure (a dead end
     * closed). The screen the leave opens waits at another dead end meanwhile, so the loader hides
     * only once the left screen's callback has run (the opened screen's earlier requests must have
     * finished before); that screen's own failure is then read.
     */
    protected void leave(Activity activity, String answer, Runnable send) throws IOException {
        String uid = backend.user(1001).get("BasicAuthUid").getAsString();
        ServerSocket failing = "failed".equals(answer) ? deadEnd() : null;
        backend.hold();
        if ("refused".equals(answer)) {
            backend.user(1001).addProperty("BasicAuthUid", "revoked");
        }
        send.run();
        ServerSocket opened = deadEnd();
        pressBack(activity);
        backend.release();
        if (failing != null) {
            failing.close();
        }
        waitFor(() -> !loading());
        backend.user(1001).addProperty("BasicAuthUid", uid);
        opened.close();
        System.setProperty("amo.api.host", backend.url());
        assertEquals(activity.getString(R.string.error_masg), acknowledge());
    }

    protected void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
