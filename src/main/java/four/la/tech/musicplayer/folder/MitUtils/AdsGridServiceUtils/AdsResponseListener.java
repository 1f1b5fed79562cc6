package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import d.a.a.t;

/**
 * Hands the raw response body to AdsManager.parseAds.
 */
class AdsResponseListener implements t.b_2<String> {

    final AdsManager owner;

    AdsResponseListener(AdsManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(String response) {
        owner.parseAds(response);
    }
}
