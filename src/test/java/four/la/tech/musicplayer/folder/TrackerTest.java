/*
 * Checks that Tracker, found among the manifest's registered receivers, ignores an intent with
 * another action. For an INSTALL_REFERRER broadcast it posts the referrer and the app's own
 * package to StandInServer.REFERRAL_PATH exactly once, and stores the reply body in its referrer
 * field.
 */
package four.la.tech.musicplayer.folder;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Map;

import four.la.tech.musicplayer.folder.standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, 1, "{}");
        server.routeHttpHere(); // Tracker's fixed host reaches the stand-in as an HTTP proxy
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void referrerBroadcastPostsBothPackageNamesAndKeepsTheReply() {
        Application app = RuntimeEnvironment.getApplication();
        Tracker tracker = null;
        // Robolectric registers the manifest's receivers, and this picks the Tracker instance so
        // the test can read its referrer field later.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof Tracker) tracker = (Tracker) w.broadcastReceiver;
        }
        assertNotNull("Tracker is declared in the manifest", tracker);

        // Called directly with a different action. The single-post assertion below shows that this
        // call must send nothing.
        tracker.onReceive(app, new Intent("com.example.OTHER").putExtra("referrer", "com.example.other"));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "com.example.from"));
        // The reply arrives asynchronously, so this polls up to 100 idle rounds until referrer is
        // set.
        for (int i = 0; i < 100 && tracker.referrer == null; i++) TestDevice.idle();
        assertEquals("{\"status\": true}", tracker.referrer);
        TestDevice.idle();
        // Exactly one post for the two intents delivered.
        assertEquals(1, server.received(StandInServer.REFERRAL_PATH).size());
        Map<String, String> form = server.received(StandInServer.REFERRAL_PATH).get(0);
        assertEquals("com.example.from", form.get("from_package_name"));
        assertEquals(BuildConfig.APPLICATION_ID, form.get("to_package_name"));
    }
}
