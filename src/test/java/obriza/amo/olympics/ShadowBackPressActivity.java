package obriza.amo.olympics;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's ShadowActivity.onBackPressed only finishes the activity; this runs Android's own, which first pops
 * the fragment back stack, as BaseActivity.callBackPressed expects. Set for every test in robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowBackPressActivity extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    protected void onBackPressed() {
        reflector(Back.class, activity).onBackPressed();
    }

    @ForType(Activity.class)
    interface Back {
        @Direct
        void onBackPressed();
    }
}
