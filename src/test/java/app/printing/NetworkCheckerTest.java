/*
 * Checks that NetworkChecker.isOnline follows the active network reported by the shadowed
 * ConnectivityManager: true when connected, false when disconnected, and false when there is no
 * active network at all.
 */
package app.printing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    @Test
    public void job06_onlineFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkChecker checker = new NetworkChecker(context);

        // The checker is built once before these changes, so it must read the active network on
        // every isOnline call; a cached answer would fail the later assertions.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(checker.isOnline());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(checker.isOnline());

        // A null active network must not throw, and counts as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(checker.isOnline());
    }
}
