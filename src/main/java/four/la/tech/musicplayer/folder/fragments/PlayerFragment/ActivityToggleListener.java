package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

/**
 * Listener that asks the home activity to toggle the player
 */
class ActivityToggleListener implements View.OnClickListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    ActivityToggleListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public void onClick(View v) {
        // Ignored while the home layout is locked or before the player layout exists. A toggle
        // also clears the paused flag.
        if (!fragment.homeActivity.layoutLocked && fragment.playerLayout != null) {
            fragment.homeActivity.togglePlayer();
            HomeActivity.playbackPaused = false;
        }
    }
    //endregion
}
