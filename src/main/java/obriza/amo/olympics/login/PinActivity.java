/*
 * initializeViews decides once whether the screen sets a PIN or checks one, and keeps that choice
 * in isSettingPin. onSubmit then either saves the typed PIN or compares it with the one saved
 * under the PIN key. On success it replaces the whole task with DashBoardActivity.
 */
package obriza.amo.olympics.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.andexert.library.RippleView;

import obriza.amo.olympics.R;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.helpers.TransitionAnimValues;
import obriza.amo.olympics.customUi.OtpView;
import obriza.amo.olympics.dashboard.DashBoardActivity;
import obriza.amo.olympics.dashboard.fragments.DashBoardFragment;
import obriza.amo.olympics.utility.PreferenceManager;
import obriza.amo.olympics.utility.Tools;

/**
 * After login, and with the extra DashBoardFragment.CHANGE_PIN, the user sets a 4-digit PIN; at
 * later starts the saved PIN is asked. Each ends in DashBoardActivity.
 */
public class PinActivity extends BaseActivity {

    /**
     * Preference key under which the PIN is saved; SplashActivity also reads it.
     */
    public static final String PIN = "pin";
    private static final int PIN_LENGTH = 4;

    private OtpView otpView;
    private boolean isSettingPin;

    @Override
    protected void initializeViews() {
        // Setting mode is chosen when the caller asks for a PIN change or when no PIN is stored
        // yet, so check mode always has a non-empty saved PIN to compare with.
        isSettingPin = getIntent().getBooleanExtra(DashBoardFragment.CHANGE_PIN, false)
                || TextUtils.isEmpty(PreferenceManager.getInstance().getStringValue(PIN));
        ((TextView) findViewById(R.id.txtPinTitle)).setText(isSettingPin ? R.string.txt_set_pin : R.string.txt_enter_pin);
        otpView = (OtpView) findViewById(R.id.otp_view);
        Tools.setAfterRippleClick((RippleView) findViewById(R.id.pinSubmit), view -> onSubmit());
    }

    private void onSubmit() {
        String pin = otpView.getText().toString();
        if (isSettingPin) {
            // Only the length is checked: "123" is refused with a dialog and nothing is saved,
            // while any four characters pass.
            if (pin.length() != PIN_LENGTH) {
                Tools.showCustomDialog(this, getString(R.string.txt_pin_length), false);
                return;
            }
            PreferenceManager.getInstance().saveStringValue(PIN, pin);
        } else if (!pin.equals(PreferenceManager.getInstance().getStringValue(PIN))) {
            otpView.setText("");
            Tools.showCustomDialog(this, getString(R.string.txt_wrong_pin), false);
            return;
        }
        // Clearing the task leaves the dashboard with no activity below it to go back to.
        startActivity(new Intent(this, DashBoardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pin;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setCustomTheme() {

    }

    @Override
    protected boolean isCustomThemeNeeded() {
        return false;
    }

    @Override
    protected TransitionAnimValues getTransitionAnimations() {
        return null;
    }

    @Override
    protected boolean isEntryExitAnimNeeded() {
        return false;
    }
}
