package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.android.volley.Request;

import four.la.tech.musicplayer.folder.MitUtils.LoadMakSekure;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches ads from the base URL returned by the native loader and sorts them by place into lists.
 * Results go to callback, which is taken from the activity when it implements AdsCallback.
 */
public class AdsManager {

    private static String PREF_KEY = "install_pref";
    Activity activity;
    private LoadMakSekure secureLoader;
    public AdsCallback callback;
    private String baseUrl = "";
    String countryCode, downloadResponse = "";

    public ArrayList<AdItem> featuredAds;
    public ArrayList<AdItem> popularAds;
    public ArrayList<AdItem> recentAds;
    public ArrayList<AdItem> trendingAds;
    public ArrayList<AdItem> gridAds;
    public ArrayList<AdItem> bannerAds;
    public ArrayList<AdItem> ads;

    public AdsManager(Activity activity) {

        ///.. Store Activity
        this.activity = activity;
        // activity must be stored first, because the country lookup and both requests read it.
        TelephonyManager tManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        this.countryCode = tManager.getNetworkCountryIso();

        // Load JNI Class to get Base Url
        secureLoader = new LoadMakSekure(this.activity);
        // The base URL must be set before loadAds builds any request URL from it.
        baseUrl = secureLoader.MitAdsService();

        //Declare Arraylist
        ads = new ArrayList<>();
        // The lists are created before loadAds, so parseAds can append to them without null
        // checks.
        this.bannerAds = new ArrayList<>();
        this.featuredAds = new ArrayList<>();
        this.popularAds = new ArrayList<>();
        this.gridAds = new ArrayList<>();
        this.recentAds = new ArrayList<>();
        this.trendingAds = new ArrayList<>();

        //Set Call Back
        setCallback(callback);

        if (this.activity instanceof AdsCallback) {
            callback = (AdsCallback) this.activity;
        }

        // With no connection nothing is requested, and the constructor makes no later attempt.
        if (ConnectivityReceiver.isConnected()) {
            loadAds();
        }
    }

    private void requestDisplayAds() {

        try {

            String url = baseUrl + ApiConstants.DISPLAY_ADS;

            AdsRequest adsRequest = new AdsRequest(this,
                    Request.Method.POST,
                    url,
                    new AdsResponseListener(this),
                    new AdsErrorListener(this));

            AppController.getInstance().addToRequestQueue(adsRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyBannerAds() {

        if (this.bannerAds != null) {
            // callback must be set. onAdsLoaded fires for each matching place, even when that
            // place holds no ads.
            this.callback.onAdsLoaded();
        }
    }

    private void notifyGridAds() {

        if (this.gridAds != null) {
            this.callback.onAdsLoaded();
        }
    }

    private void requestDownload() {

        try {

            String url = baseUrl + "download_app";
            DownloadRequest downloadRequest = new DownloadRequest(
                    this,
                    Request.Method.POST,
                    url,
                    new DownloadResponseListener(this),
                    new DownloadErrorListener(this));
            AppController.getInstance().addToRequestQueue(downloadRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored flag before setting it. The result is false on the first call for this
     * package on the device and true on every later call.
     */
    private boolean isFirstLaunch() {

        SharedPreferences sharedPreferences = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        boolean isFirstLaunch = sharedPreferences.getBoolean(PREF_KEY, false);

        if (!isFirstLaunch) {
            // set first launch to true once the user has launched in device!
            sharedPreferences.edit().putBoolean(PREF_KEY, true).apply();
        }

        return isFirstLaunch;
    }

    public void setCallback(AdsCallback callback) {
        this.callback = callback;
    }

    public void loadAds() {

        // So download_app is requested only on the first load. The flag is written before the
        // request runs, so a failed first request is not repeated.
        if (!isFirstLaunch()) {
            requestDownload();
        }

        requestDisplayAds();
    }

    void parseAds(String response) {

        try {

            // A missing key throws JSONException and stops parsing. Ads added and callbacks fired
            // before that point remain. Lists are appended to and never cleared, so a second
            // response duplicates entries.
            final JSONObject mainObject = new JSONObject(response);
            JSONArray jsonPlaces = mainObject.getJSONArray("places");

            for (int i = 0; i < jsonPlaces.length(); i++) {
                final JSONObject jsonObject = jsonPlaces.getJSONObject(i);
                final String place = jsonObject.getString("id");

                // Ids are compared as strings. Place "7" feeds gridAds, place "4" feeds bannerAds,
                // and other places are skipped.
                if (place.equalsIgnoreCase("7")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("ads");
                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject obj = jsonArray.getJSONObject(j);
                        final String name = obj.getString("name");
                        final String packageName = obj.getString("package_name");
                        final String icon = obj.getString("icon");
                        final AdItem ad = new AdItem();

                        ad.setName(name);
                        ad.setPackageName(packageName);
                        ad.setIcon(icon);
                        this.gridAds.add(ad);
                    }
                    notifyGridAds();
                }

                if (place.equalsIgnoreCase("4")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("ads");
                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject obj = jsonArray.getJSONObject(j);
                        final String name = obj.getString("name");
                        final String packageName = obj.getString("package_name");
                        final String icon = obj.getString("icon");
                        final AdItem ad = new AdItem();

                        ad.setName(name);
                        ad.setPackageName(packageName);
                        ad.setIcon(icon);
                        this.bannerAds.add(ad);
                    }
                    notifyBannerAds();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public interface AdsCallback {

        void onAdsLoaded();
    }
}
