/*
 * Runs the start screen. onCreate asks for runtime permissions, sets up ads and posts a version
 * check to an address built from the ads service. Once permissions are granted it moves to
 * HomeActivity, either after one second or at once, depending on a stored flag. A positive reply
 * may show the update dialog, which is kept in a static so the delayed move can wait for it and
 * onDestroy can dismiss it.
 */
package four.la.tech.musicplayer.folder.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.google.android.gms.ads.MobileAds;

import four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils.AppController;
import four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils.AdsManager;
import four.la.tech.musicplayer.folder.MitUtils.LoadMakSekure;
import four.la.tech.musicplayer.folder.R;

public class SplashActivity  extends RuntimePermissionsActivity implements AdsManager.AdsCallback {

    final int SPLASH_DELAY_MILLIS = 1000;
    private static final int UNUSED_CONSTANT = 7;
    AdsManager adsManager;
    Activity activity;
    LinearLayout bannerLayout;
    /**
     * Set from the server reply by VersionCheckResponseListener, together with remindMeLater,
     * which comes from Prefs.
     */
    boolean updateAvailable;
    Boolean remindMeLater;
    /**
     * Static so that RemindLaterClickListener can stamp it; 0 means no remind-later time has been
     * set in this process.
     */
    static long firstLaunchTime;
    private LoadMakSekure adsService;
    /**
     * Prefix for the version-check URL, empty until onCreate fills it from the ads service.
     */
    private String baseUrl = "";
    static AlertDialog updateDialog;

    /**
     * Opens HomeActivity after SPLASH_DELAY_MILLIS (1000 ms) through SplashToHomeRunnable, or later
     * if the update dialog is still showing then. Errors are printed and the splash stays.
     */
    private void launchHomeDelayed() {
        try {
            Handler handler = new Handler();
            Runnable home = new SplashToHomeRunnable(this);
            handler.postDelayed(home, SPLASH_DELAY_MILLIS);
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    public void checkAppVersion() {
        try {
            // Relies on onCreate having set baseUrl first. Replies and errors go to the two
            // listeners.
            String url = baseUrl + "check_version_code";

            // A POST request, so it sends the form parameters from
            // VersionCheckRequest.getParams.
            VersionCheckRequest stringRequest = new VersionCheckRequest(this, Request.Method.POST, url, new VersionCheckResponseListener(this),
                    new VersionCheckErrorListener(this));

            AppController.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // A missing FIRST_OPEN_SPLASH_KEY reads as false and takes the delayed path; when the
            // flag is set, home opens at once and the splash finishes.
            if (!PrefUtils.getBoolean(PrefUtils.FIRST_OPEN_SPLASH_KEY, getApplicationContext())) {
                launchHomeDelayed();
            }else {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, getString(R.string.APP_AD));
        activity = this;
        // Permissions are requested before the version check is queued, so the granted path may
        // start the move to home while the check is still pending.
        requestAppPermissions();
        adsManager = new AdsManager(activity);
        adsService = new LoadMakSekure(activity);
        baseUrl = adsService.MitAdsService();
        checkAppVersion();
    }

    @Override
    protected void onDestroy() {
        // A dialog left showing would leak this window and keep the next splash waiting on it.
        if (updateDialog != null) updateDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onAdsLoaded() {

    }

    public static void showUpdateDialog(Activity activity) {
        updateDialog = new AlertDialog.Builder(activity)
                .setTitle("New update available!")
                .setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features.We have removed some minor bugs for you. \nThanks you.")
                .setPositiveButton("Update", new UpdateClickListener(activity))
                .setNegativeButton("Remind Me Later", new RemindLaterClickListener())
                .create();
        // Because the dialog is cancelable, back closes it without either button being pressed,
        // which leaves the remind-later preferences unchanged.
        updateDialog.setCancelable(true);
        updateDialog.show();
    }
}
