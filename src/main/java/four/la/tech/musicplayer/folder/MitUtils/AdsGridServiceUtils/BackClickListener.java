package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.view.View;

/**
 * Closes the activity when the back image is tapped.
 */
class BackClickListener implements View.OnClickListener {

    final TrendingAppActivity activity;

    BackClickListener(TrendingAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
