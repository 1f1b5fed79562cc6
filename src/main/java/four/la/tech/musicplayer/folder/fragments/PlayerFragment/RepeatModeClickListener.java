/*
 * Cycles the repeat mode on each click through two static flags in the home activity: off, then
 * repeat all, then repeat one, then off again. The button icon is updated to match each step.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;

/**
 * Listener to toggle the repeat playback mode
 */
class RepeatModeClickListener implements View.OnClickListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    RepeatModeClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public void onClick(View v) {
        // repeatOne is checked first, so if both flags were set, a click clears repeatOne and
        // leaves repeatAll on.
        if (HomeActivity.repeatOne) {
            HomeActivity.repeatOne = false;

            fragment.repeatButton.setImageResource(R.drawable.ic_defultrepeat_player);
        } else if (HomeActivity.repeatAll) {
            HomeActivity.repeatAll = false;
            HomeActivity.repeatOne = true;

            fragment.repeatButton.setImageResource(R.drawable.ic_repeat1_player);
        } else {
            HomeActivity.repeatAll = true;

            fragment.repeatButton.setImageResource(R.drawable.ic_repeat_player);
        }
    }
    //endregion
}
