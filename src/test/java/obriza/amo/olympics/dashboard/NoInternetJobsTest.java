/*
 * Signs in, then takes the network away by clearing the shadowed ConnectivityManager's active
 * network info, so that tapping a dashboard tile opens NoInternetActivity instead of reaching the
 * server. The retry button must keep the screen open while offline and finish it only once the
 * saved connected info is put back.
 */
package obriza.amo.olympics.dashboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import obriza.amo.olympics.JobTest;
import obriza.amo.olympics.R;

/** J58 no network: a server call opens NoInternetActivity, whose retry leaves only once the network is back. */
public class NoInternetJobsTest extends JobTest {

    @Test
    public void retryLeavesOnlyOnceTheNetworkIsBack() {
        DashBoardActivity dashboard = signIn();
        ConnectivityManager connectivity = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        // The connected info is saved before it is cleared, so the same object can be restored
        // later in the test.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);

        tap(dashboard, R.id.linTop1);
        Activity noInternet = await(dashboard);
        assertTrue(noInternet instanceof NoInternetActivity);
        tap(noInternet, R.id.checkInternet);
        // While the active info is still null, retry leaves the activity running.
        assertFalse(noInternet.isFinishing());

        network.setActiveNetworkInfo(connected);
        tap(noInternet, R.id.checkInternet);
        assertTrue(noInternet.isFinishing());
    }
}
