/*
 * Receives Firebase Cloud Messaging messages, announces each arrival with a local broadcast, and
 * turns the "text" JSON in a message's data into a system notification with an optional launcher
 * badge. onMessageReceived parses that JSON with Gson and passes the title, body and badge count
 * to sendNotification. sendNotification picks a tap target from the body, builds the notification,
 * makes sure the channel exists on Android O and later, updates the badge and posts the
 * notification. The NotificationManager is looked up once and cached in a field for later posts.
 */
package obriza.amo.olympics.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import obriza.amo.olympics.R;
import obriza.amo.olympics.dashboard.BrowserActivity;
import obriza.amo.olympics.domainmodels.fcm.Text;
import obriza.amo.olympics.login.SplashActivity;
import obriza.amo.olympics.utility.Tools;

public class AMOFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM";
    /**
     * Used by both the notification builder and getDefaultChannel, so the two must match for posts
     * on Android O and later to find their channel.
     */
    public static final String CHANNEL_ONE_ID = "onepresent.newzealand.olympics";
    public static final String CHANNEL_ONE_NAME = "Channel One";
    /**
     * Every post uses this fixed id, so each new notification replaces the one already shown
     * instead of stacking.
     */
    public static final int NOTIFICATION_ID = 3;
    private NotificationManager notifyManager;
    @NonNull
    private static Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Bounds must be set before draw, or the drawable paints into an empty rectangle.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("MESSAGE SERVICE", "CREATED");
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e(TAG, "New FCM token received");
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "FCM Message received");

        // Sent for every message, before and regardless of parsing, so listeners hear of the
        // arrival even when no notification follows.
        Intent intent = new Intent("notification_received_event");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Text message = null;
        // Only messages with a data map become notifications; the broadcast above has already gone
        // out either way.
        if (remoteMessage.getData().size() > 0) {
            try {

                // If the "text" key is missing, Gson returns null and the getter call below
                // throws. That case, like malformed JSON, ends in the catch with only a stack
                // trace.
                message = new Gson().fromJson(remoteMessage.getData().get("text"), Text.class);
                // Casting the millisecond clock to int keeps its low 32 bits, which gives each
                // message its own request code so each browser tap intent keeps its own url extra.
                sendNotification((int) System.currentTimeMillis(), message.getMessageTitle(), message.getMessageBody(), message.getBadgeCount());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the system NotificationManager on first use and reuses it afterwards.
     */
    private NotificationManager getManager() {
        if (notifyManager == null) {
            notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notifyManager;
    }

    @SuppressLint("NewApi")
    public NotificationChannel getDefaultChannel() {
        NotificationChannel channelOne = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channelOne.enableLights(true);
        channelOne.enableVibration(true);
        channelOne.setDescription("AMO Notification");
        channelOne.setLightColor(Color.BLACK);
        channelOne.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        return channelOne;
    }

    /**
     * id serves only as the PendingIntent request code for the browser target; the notification
     * itself is posted under NOTIFICATION_ID.
     */
    private void sendNotification(int id, String title, String body, Integer badgeCount) {
        try {
            String urlToMatch = null;
            PendingIntent pendingIntent = null;

            // If Tools.extractUrls returns any entries, the first one becomes the link that
            // BrowserActivity opens on tap; otherwise a tap restarts the app at SplashActivity.
            List<String> urls = Tools.extractUrls(body);
            if (urls.size() > 0) urlToMatch = urls.get(0);

            if (urlToMatch != null) {
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("url", urlToMatch);
                intent.putExtra("toolbarColor", getResources().getColor(R.color.dashboard_personal_info));
                pendingIntent = PendingIntent.getActivity(this, id, intent, 0);
            } else {
                Intent intent = new Intent(this, SplashActivity.class);
                // These flags clear any existing task, so a tap starts the app afresh from the
                // splash screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Every such intent shares request code 0, and FLAG_ONE_SHOT lets the pending
                // intent fire only once.
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            }

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // On Android O and later the channel's importance and sound settings take effect;
            // setPriority and setSound apply on older versions.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            // Adds the small icon, the accent colour and the app's launcher icon, drawn to a
            // bitmap, as the large icon.
            notificationBuilder = setSDKSmallIcon(notificationBuilder, this, R.drawable.amo_notify_icon, R.color.notifyColor, getBitmapFromDrawable(getApplicationInfo().loadIcon(getPackageManager())));
            // The channel must exist before notify on Android O and later. Creating an already
            // existing channel id again on each call is allowed and keeps the settings the user
            // changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getManager().createNotificationChannel(getDefaultChannel());
            }
            Notification notification = notificationBuilder.build();
            // On Xiaomi the badge travels with the notification. Other launchers take a plain
            // count. A message without a badge count leaves the badge as it is.
            if (badgeCount != null) {
                if (Tools.isXiaomiDevice()) {
                    ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
                } else {
                    ShortcutBadger.applyCount(getApplicationContext(), badgeCount);
                }
            }
            getManager().notify(NOTIFICATION_ID /* ID of notification */, notification);
        } catch (Exception e) {
            // A failure at any step, from bitmap creation to the badge update, is only logged, and
            // no notification is posted.
            Log.d(TAG, "sendNotification: " + e.getMessage());
        }

    }

    /**
     * Sets the small and large icons and, from Lollipop on, the accent colour resolved from the
     * colour resource. It returns the same builder so the caller can keep chaining.
     */
    private NotificationCompat.Builder setSDKSmallIcon(NotificationCompat.Builder builder, Context context, int notifyIcon, int notifyColor, Bitmap largeIcon) {
        builder.setSmallIcon(notifyIcon).setLargeIcon(largeIcon);

        // If Android Lollipop (21) or higher, set icon background colour
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(context, notifyColor));
        }
        return builder;
    }
}
