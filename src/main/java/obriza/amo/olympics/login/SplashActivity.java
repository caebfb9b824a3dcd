package obriza.amo.olympics.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import obriza.amo.olympics.utility.PreferenceManager;

/**
 * The launcher, and the screen a notification tap opens: a signed-in user with a PIN is asked for
 * it, anyone else signs in.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signedIn = !TextUtils.isEmpty(PreferenceManager.getInstance().getStringValue("userDetail"))
                && !TextUtils.isEmpty(PreferenceManager.getInstance().getStringValue(PinActivity.PIN));
        startActivity(new Intent(this, signedIn ? PinActivity.class : LoginActivity.class));
        finish();
    }
}
