/*
 * Static helpers shared by the screens: dialogs, one app-wide progress loader, ripple click
 * wiring, the connectivity check ApiService.call relies on, and text helpers. The loader lives in
 * a single static field, so any screen can hide the one another showed. Link finding and span
 * offsets work as a pair: one finds link strings in a text, the other locates each in that same
 * text.
 */
package obriza.amo.olympics.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.SpannableString;
import android.util.Patterns;
import android.view.View;

import com.andexert.library.RippleView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obriza.amo.olympics.customUi.CustomDialog;
import obriza.amo.olympics.customUi.CustomDialog2;
import obriza.amo.olympics.customUi.CustomProgressDialog;

public class Tools {

    private static final Pattern URL_PATTERN = Pattern.compile("(?:https?://|www\\.)[^\\s<>\"']*[^\\s<>\"'.,;:!?)]");

    private static CustomProgressDialog progressDialog;

    public static void showCustomDialog(Activity activity, String message, boolean isYesNoType) {
        new CustomDialog(activity, message, isYesNoType).show();
    }

    public static void getAlertDialog(Activity activity, String title, String message, String positiveBtnString, View.OnClickListener onPositiveClick,
                                      String negativeBtnString, View.OnClickListener onNegativeClick, boolean isCancelable, Boolean isYesNoType) {
        new CustomDialog2(activity, title, message, positiveBtnString, onPositiveClick, negativeBtnString, onNegativeClick, isCancelable, isYesNoType).show();
    }

    public static void getAlertDialogForNotification(Activity activity, String title, SpannableString message, String positiveBtnString, View.OnClickListener onPositiveClick,
                                                     String negativeBtnString, View.OnClickListener onNegativeClick, boolean isCancelable, Boolean isYesNoType) {
        new CustomDialog2(activity, title, message, positiveBtnString, onPositiveClick, negativeBtnString, onNegativeClick, isCancelable, isYesNoType).show();
    }

    public static void showProgress(Context context) {
        // Hiding first keeps a second call from leaving an earlier loader on screen with nothing
        // left to dismiss it.
        hideProgress();
        progressDialog = new CustomProgressDialog(context);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Cleared even when the dialog was not showing, so the next showProgress starts fresh.
        progressDialog = null;
    }

    /** A ripple view made unclickable (e.g. a Save while its form is incomplete) still ripples but gives no click. */
    public static void setAfterRippleClick(RippleView rippleView, View.OnClickListener onClickListener) {
        rippleView.setOnRippleCompleteListener(view -> {
            // Checked when the ripple completes, not when the tap lands.
            if (view.isClickable())
                onClickListener.onClick(view);
        });
    }

    /**
     * The tap that starts the ripple reaches the view's own click listener, which reports the start.
     * A view disabled while its ripple ran gives no click.
     */
    public static void setAfterRippleClick(RippleView rippleView, View.OnClickListener onClickListener, RippleRunningListener rippleRunningListener) {
        // Replaces any click listener the RippleView already had.
        rippleView.setOnClickListener(rippleRunningListener::onRippleStarted);
        rippleView.setOnRippleCompleteListener(view -> {
            if (view.isEnabled())
                onClickListener.onClick(view);
        });
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isValidEmail(String email) {
        // matches() needs the whole string to be an address; null gives false.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        if (text == null)
            return urls;
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find())
            urls.add(matcher.group());
        return urls;
    }

    /** Start and end offsets of the first occurrence of url in text, for a span. */
    public static int[] startEndPosition(String text, String url) {
        // indexOf gives -1 when url is absent, so the pair is then {-1, url.length() - 1}.
        int start = text.indexOf(url);
        return new int[]{start, start + url.length()};
    }

    /** The simplest fraction "w/h" within 0.01% of value (continued-fraction convergents). */
    public static String getFractionFromDouble(double value) {
        // Seeds of the convergent recurrence: each new numerator or denominator is the whole part
        // times the current one plus the previous one.
        long numerator = 1, previousNumerator = 0, denominator = 0, previousDenominator = 1;
        double rest = value;
        do {
            // Example 1.5: the first step takes 1, giving 1/1 and rest 2; the second takes 2,
            // giving 3/2 and rest infinity; 3/2 is exact, so "3/2" is returned.
            long whole = (long) Math.floor(rest);
            long nextNumerator = whole * numerator + previousNumerator;
            long nextDenominator = whole * denominator + previousDenominator;
            previousNumerator = numerator;
            previousDenominator = denominator;
            numerator = nextNumerator;
            denominator = nextDenominator;
            rest = 1 / (rest - whole);
        } while (Math.abs(value - (double) numerator / denominator) > value * 1e-4);
        return numerator + "/" + denominator;
    }

    public static boolean isXiaomiDevice() {
        // Called on the literal, so a null manufacturer gives false.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
