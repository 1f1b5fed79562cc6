/*
 * Timer task that runs only while the player is ready and the user is not dragging the seek bar.
 * On each tick it recolours the seek bar, refreshes the time label on the UI thread and moves the
 * seek bar to the player's position.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.util.Log;

import java.util.TimerTask;

/**
 * Task used to update a media playback progress indicator
 */
class PlaybackProgressTask extends TimerTask {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    PlaybackProgressTask(PlayerFragment fragment) {
        super();

        this.fragment = fragment;
    }
    //endregion

    //region TimerTask implementation
    @Override
    public void run() {
        if (PlayerFragment.playerReady) {
            // getActivity returns null once the fragment is detached, so the tick is skipped then.
            if (!fragment.isSeeking && fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ProgressColorRunnable(PlaybackProgressTask.this));

                try {
                    // currentTime is written before the label runnable is posted, because that
                    // runnable reads the field when it runs.
                    fragment.currentTime = fragment.formatTime(PlayerFragment.mediaPlayer.getCurrentPosition());
                    fragment.getActivity().runOnUiThread(new ProgressTimeRunnable(PlaybackProgressTask.this));

                    fragment.seekBar.setProgress(PlayerFragment.mediaPlayer.getCurrentPosition());
                } catch (Exception e) {
                    // Any exception, such as a player in a state where getCurrentPosition is not
                    // allowed, is logged and the tick is dropped.
                    Log.e("MEDIA", e.getMessage() + ":");
                }
            }
        }
    }
    //endregion
}
