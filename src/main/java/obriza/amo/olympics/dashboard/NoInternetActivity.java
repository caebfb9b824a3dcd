/*
 * The screen shown when there is no connection. Its button rechecks connectivity and leaves
 * through onBackPressed only when Tools.isNetConnected reports a connection.
 */
package obriza.amo.olympics.dashboard;

import android.util.Log;
import android.view.View;

import com.andexert.library.RippleView;

import obriza.amo.olympics.R;
import obriza.amo.olympics.base.BaseActivity;
import obriza.amo.olympics.base.helpers.TransitionAnimValues;
import obriza.amo.olympics.utility.Tools;

public class NoInternetActivity extends BaseActivity {

    private RippleView checkInternet;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initializeViews() {
        checkInternet=findViewById(R.id.checkInternet);
        Tools.setAfterRippleClick(checkInternet, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Inside Onclick","Onclick");
                // When the check fails nothing happens, so the user stays on this screen and can
                // tap again.
                if (Tools.isNetConnected(NoInternetActivity.this)){
                    Log.e("Inside Onclick","Condn");
                    onBackPressed();
                }

            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_no_internet;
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
