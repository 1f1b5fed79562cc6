/*
 * Follows the same logic as the large play button. With replayPending set it raises
 * replayRequested and calls the host's onComplete; otherwise it sets playRequested and calls the
 * fragment's updatePlayback.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

class PlayToggleClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    PlayToggleClickListener(PlayerFragment fragment) {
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
