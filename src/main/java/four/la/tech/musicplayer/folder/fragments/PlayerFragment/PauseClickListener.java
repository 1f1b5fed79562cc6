package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

/**
 * Listener for media playback visual control
 */
class PauseClickListener implements View.OnClickListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    PauseClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public void onClick(View v) {
        // Playback is paused first. skipRequested is then set so it is already visible when the
        // callback's onComplete runs.
        PlayerFragment.mediaPlayer.pause();

        HomeActivity.skipRequested = true;
        fragment.callback.onComplete();
    }
    //endregion
}
