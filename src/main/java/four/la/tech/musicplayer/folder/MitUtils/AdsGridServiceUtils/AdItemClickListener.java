package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.view.View;
import android.widget.AdapterView;

import four.la.tech.musicplayer.folder.MitUtils.RateAppUtils;

/**
 * Opens the store page of the tapped grid ad, by its package name.
 */
class AdItemClickListener implements AdapterView.OnItemClickListener {

    final TrendingAppActivity activity;

    AdItemClickListener(TrendingAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RateAppUtils.openAppPage(activity, activity.adsManager.gridAds.get(position).getPackageName());
    }
}
