/*
 * Pauses the shared player and sets skipRequested before calling the host's onComplete, so the
 * flag is already set when the host's completion handler runs.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

class StopClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    StopClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PlayerFragment.mediaPlayer.pause();

        HomeActivity.skipRequested = true;
        fragment.callback.onComplete();
    }
}
