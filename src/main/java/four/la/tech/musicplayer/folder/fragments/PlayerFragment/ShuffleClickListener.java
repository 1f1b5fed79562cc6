/*
 * Toggles shuffle mode. It flips the shared flag, swaps the icon and asks the host to shuffle or
 * restore the queue, then realigns the cover view with the queue position and refreshes its
 * adapter.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.os.Handler;
import android.view.View;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;

/**
 * Listener to toggle queue shuffle mode
 */
class ShuffleClickListener implements View.OnClickListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    ShuffleClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public void onClick(View v) {
        if (HomeActivity.shuffleEnabled) {
            HomeActivity.shuffleEnabled = false;

            fragment.shuffleButton.setImageResource(R.drawable.ic_defultshuffle_player);
            fragment.callback.unshuffleQueue();
        } else {
            HomeActivity.shuffleEnabled = true;

            fragment.shuffleButton.setImageResource(R.drawable.ic_shuffle_player);
            fragment.callback.shuffleQueue();
        }

        // queuePosition is read after the host call, so any change the host makes to it is picked
        // up.
        fragment.coverView.scrollToItem(HomeActivity.queuePosition);
        fragment.coverView.setCurrentPosition(HomeActivity.queuePosition);
        fragment.coverAdapter.refresh();

        // Transparency is applied again 400 ms later, on a new Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(new TransparencyRunnable(ShuffleClickListener.this), 400);
    }
    //endregion
}
