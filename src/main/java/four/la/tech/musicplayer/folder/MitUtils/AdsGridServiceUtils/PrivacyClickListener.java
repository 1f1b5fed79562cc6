/*
 * Keeps the TrendingAppActivity it was built with and, on a click, starts an ACTION_VIEW intent
 * for the URI parsed from that activity's privacy_url string, so the system picks which app opens
 * it.
 */
package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import four.la.tech.musicplayer.folder.R;

/**
 * Opens the privacy-policy URL when the privacy text is tapped.
 */
class PrivacyClickListener implements View.OnClickListener {

    final TrendingAppActivity activity;

    PrivacyClickListener(TrendingAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url))));
    }
}
