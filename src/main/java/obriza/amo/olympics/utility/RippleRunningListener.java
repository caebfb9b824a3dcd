/*
 * Told as soon as a ripple starts; Tools passes the tapped RippleView.
 */
package obriza.amo.olympics.utility;

import android.view.View;

public interface RippleRunningListener {

    void onRippleStarted(View view);
}
