package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

/**
 * Listener for media playback visual control
 */
class RestartClickListener implements View.OnClickListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    RestartClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public void onClick(View v) {
        // At index 0 the click does nothing. Otherwise playback pauses before the callback moves
        // to the previous item.
        if (HomeActivity.queuePosition != 0) {
            PlayerFragment.mediaPlayer.pause();
            fragment.callback.playPrevious();
        }
    }
    //endregion
}
