/*
 * Robolectric tests of SplashActivity: each builds a splash against a StandInServer reached
 * through the ads.base.url system property, then checks the version-check dialog, the permission
 * request and the hand-off to HomeActivity. setUp resets SplashActivity's static firstLaunchTime
 * and updateDialog before every test, and tearDown stops the server and clears the property.
 * checkVersion builds a fresh splash and waits for its reply, returning whatever dialog was shown
 * last. nextStarted skips permission-request intents, so assertions see the activity the splash
 * itself opened.
 */
package four.la.tech.musicplayer.folder.activities;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import four.la.tech.musicplayer.folder.Prefs;
import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.TestDevice;
import four.la.tech.musicplayer.folder.standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInServer server;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        TestDevice.forgetKept();
        // Both fields are static, so they would survive from one test's splash into the next
        // unless zeroed here.
        SplashActivity.firstLaunchTime = 0;
        SplashActivity.updateDialog = null;
        // Left as constructed, the server offers no update, as the first test's null dialog shows;
        // tests that want an update raise latestVersionCode.
        server = new StandInServer(0, 1, "{\"places\": []}");
        // Set before any splash is built, so its requests go to this server's base URL.
        System.setProperty("ads.base.url", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ads.base.url");
    }

    /** Starts the splash and waits until its version check's reply has been handled. */
    private AlertDialog checkVersion() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The loop is capped at 100 idle rounds and stops as soon as remindMeLater is non-null, so
        // a reply that never comes ends in failed assertions rather than a hang.
        for (int i = 0; i < 100 && splash.remindMeLater == null; i++) TestDevice.idle();
        // This is the latest dialog Robolectric saw, which can be one left from an earlier call,
        // or null if none was ever shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The next activity started, past the system's permission requests. */
    private static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    @Test
    public void updateDialogOnlyWhenTheServerHasANewerVersion() {
        // With the default server no dialog appears, but the splash still sends its own
        // version_code, which is 1.
        assertNull(checkVersion());
        assertEquals("1", server.received("/check_version_code").get(0).get("version_code"));

        server.latestVersionCode = 2;
        AlertDialog dialog = checkVersion();
        assertTrue(dialog.isShowing());
        assertEquals("New update available!", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The positive button should open the store page for the app's package and close the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.idle();
        assertEquals("market://details?id=four.la.tech.musicplayer.folder", nextStarted().getDataString());
        assertFalse(dialog.isShowing());
    }

    /** Allowed while the update dialog shows: home waits until the dialog is closed. */
    @Test
    public void homeWaitsForTheUpdateDialog() {
        server.latestVersionCode = 2;
        AlertDialog dialog = checkVersion();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // new int[5] is all zeros, and 0 is PERMISSION_GRANTED, so all five requested permissions
        // count as granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[5]);
        // Even 3000 ms later the splash must not finish while the dialog is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(dialog.isShowing() && !splash.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void remindLaterAsksAgainOnlyAfterAWeek() {
        server.latestVersionCode = 2;
        AlertDialog first = checkVersion();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestDevice.idle();
        assertFalse(first.isShowing());

        // Within a week no new dialog is built, so the latest dialog is still the first one.
        assertSame(first, checkVersion());

        // 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms before now.
        long eightDaysAgo = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000;
        // Backdating FIRST_LAUNCH_KEY past a week makes the next splash build and show a new
        // dialog.
        Prefs.getInstance().putLong(AppConstants.FIRST_LAUNCH_KEY, eightDaysAgo);
        AlertDialog again = checkVersion();
        assertTrue(again != first && again.isShowing());
    }

    @Test
    public void deniedPermissionOffersSettingsAndAllowedOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        assertEquals(5, request.requestedPermissions.length);
        int[] results = new int[5];
        // Only the third of the five permissions is refused; the others stay 0, granted.
        results[2] = PackageManager.PERMISSION_DENIED;
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TestDevice.idle();
        TextView message = splash.get().findViewById(R.id.snackbar_text);
        assertEquals(app.getString(R.string.runtime_permission_msg), message.getText().toString());
        TextView setting = splash.get().findViewById(R.id.snackbar_action);
        assertEquals(View.VISIBLE, setting.getVisibility());
        assertEquals("SETTING", setting.getText().toString());
        // The SETTING action should open this app's details page in system settings while the
        // splash stays open.
        setting.performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:four.la.tech.musicplayer.folder", settings.getDataString());
        assertFalse(splash.get().isFinishing());

        // With every permission already granted, a new splash starts nothing at once; HomeActivity
        // follows within 1000 ms of main-looper time.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        SplashActivity allowed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(allowed.isFinishing());
    }
}
