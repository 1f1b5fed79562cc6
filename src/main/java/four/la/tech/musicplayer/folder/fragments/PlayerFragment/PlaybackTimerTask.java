/*
 * Timer task that matches the progress task step for step but posts TrackColorRunnable and
 * TimeLabelRunnable to the UI thread. A tick does nothing unless playerReady is set, no seek is in
 * progress and the fragment still has an activity.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.util.Log;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {
    final PlayerFragment fragment;

    PlaybackTimerTask(PlayerFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PlayerFragment.playerReady) {
            if (!fragment.isSeeking && fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new TrackColorRunnable(PlaybackTimerTask.this));

                try {
                    // currentTime is written before TimeLabelRunnable is posted, because that
                    // runnable reads it when it runs.
                    fragment.currentTime = fragment.formatTime(PlayerFragment.mediaPlayer.getCurrentPosition());
                    fragment.getActivity().runOnUiThread(new TimeLabelRunnable(PlaybackTimerTask.this));

                    fragment.seekBar.setProgress(PlayerFragment.mediaPlayer.getCurrentPosition());
                } catch (Exception e) {
                    Log.e("MEDIA", e.getMessage() + ":");
                }
            }
        }
    }
}
