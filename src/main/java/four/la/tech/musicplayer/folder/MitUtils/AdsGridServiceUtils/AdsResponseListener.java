package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import com.android.volley.Response;

/**
 * Hands the raw response body to AdsManager.parseAds.
 */
class AdsResponseListener implements Response.Listener<String> {

    final AdsManager owner;

    AdsResponseListener(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        owner.parseAds(response);
    }
}
