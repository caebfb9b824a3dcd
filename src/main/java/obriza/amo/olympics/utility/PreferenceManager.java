/*
 * Wraps one private SharedPreferences file, fetched through the application object on every call,
 * so that object must exist before first use. Missing keys read as 0, the empty string or false.
 * Writes use apply, which updates the values in memory at once and saves to disk in the
 * background.
 */
package obriza.amo.olympics.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import obriza.amo.olympics.base.NewZealandApp;

public class PreferenceManager {

    private static final String PREFERENCES_NAME = "amo_preferences";
    private static final PreferenceManager INSTANCE = new PreferenceManager();

    private PreferenceManager() {
    }

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return NewZealandApp.get().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void saveIntegerValue(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public int getIntValue(String key) {
        return preferences().getInt(key, 0);
    }

    public void saveStringValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        return preferences().getString(key, "");
    }

    public void saveBoolValue(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolValue(String key) {
        return preferences().getBoolean(key, false);
    }

    public void setBasicAuthString(String key, String contactId, String basicAuthUid) {
        String credentials = contactId + ":" + basicAuthUid;
        // Example: contactId "12" and uid "ab" give "12:ab", stored as "Basic MTI6YWI="; NO_WRAP
        // keeps the encoding on one line, as a header value allows no line break.
        saveStringValue(key, "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
    }

    public void resetAccount() {
        // Clears every key, the stored authorization included.
        preferences().edit().clear().apply();
    }
}
