package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.TestDevice;
import four.la.tech.musicplayer.folder.standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrendingAppActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.fromSettings();
        // Points the activity's ad requests at this server.
        System.setProperty("ads.base.url", server.getBaseUrl());
        server.routeHttpHere(); // the ad icons' host
    }

    @After
    public void tearDown() {
        // Clears what setUp and routeHttpHere set, so later tests in the same JVM do not send
        // requests here.
        server.stop();
        System.clearProperty("ads.base.url");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void offlineShowsOnlyTheNoInternetRowAndOnlineTheGridOfPlaceSevenAds() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the online half can restore the original network.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is how the activity sees "offline".
        shadowOf(cm).setActiveNetworkInfo(null);
        TrendingAppActivity offline = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
        TestDevice.idle();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.ads_gridview).getVisibility());
        assertTrue(server.received("/display_ads").isEmpty() && server.received("/download_app").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        TrendingAppActivity online = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
        GridView grid = online.findViewById(R.id.ads_gridview);
        // The ads arrive on a background reply, so this waits up to 100 idle rounds for at least
        // two grid cells.
        for (int i = 0; i < 100 && grid.getChildCount() < 2; i++) TestDevice.idle();
        assertEquals(View.GONE, online.findViewById(R.id.no_internet_layout).getVisibility());
        String names = TestDevice.texts(grid);
        assertTrue(names, names.contains("Stand-in Notes") && names.contains("Stand-in Weather"));
        assertEquals(1, server.received("/display_ads").size());
        assertEquals(app.getPackageName(), server.received("/display_ads").get(0).get("package_name"));
        assertEquals(1, server.received("/download_app").size());

        // Taps the second cell, position 1, as a user would, so the grid's item-click listener
        // starts the market intent.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        assertEquals("market://details?id=com.example.standin.weather",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
