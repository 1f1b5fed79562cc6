/*
 * When playback has ended with a replay pending, a click sets replayRequested and hands over to
 * the host's completion path. Otherwise it records that play was requested and lets the fragment
 * update playback.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

class PlayButtonClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    PlayButtonClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PlayerFragment.replayPending) {
            HomeActivity.replayRequested = true;
            fragment.callback.onComplete();
        } else {
            if (!fragment.playRequested) {
                fragment.playRequested = true;
            }

            fragment.updatePlayback();
        }
    }
}
