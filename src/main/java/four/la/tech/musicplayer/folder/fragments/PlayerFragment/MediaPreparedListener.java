/*
 * Runs when the media player finishes preparing. It clears the ended and requested flags, marks
 * the player ready for the progress tasks and tells the host, then refreshes the play controls.
 * Finally it aligns the cover view with the queue position and reloads the queue and history on
 * the thread pool.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;

/**
 * Callback for media playback preparation
 */
class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    MediaPreparedListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public void onPrepared(MediaPlayer mp) {
        PlayerFragment.playbackEnded = false;

        fragment.playRequested = false;

        // Once this is set, the timer tasks begin reading the position and moving the seek bar.
        PlayerFragment.playerReady = true;

        fragment.callback.onPlayerPrepared();

        // While paused the mini button offers play, otherwise it offers pause; it is made visible
        // in both cases.
        if (HomeActivity.playbackPaused) {
            fragment.miniPlayButton.setVisibility(View.VISIBLE);
            fragment.miniPlayButton.setImageResource(R.drawable.ic_play_splayer);
        } else {
            fragment.miniPlayButton.setVisibility(View.VISIBLE);
            fragment.miniPlayButton.setImageResource(R.drawable.ic_pause_splayer);
        }

        fragment.updatePlayback();

        fragment.updatePlayback();

        fragment.updatePlayback();

        // The loading view is swapped for the play button and progress container, which reverses
        // what a buffering start does.
        fragment.loadingView.setVisibility(View.GONE);
        fragment.playButton.setVisibility(View.VISIBLE);
        fragment.progressContainer.setVisibility(View.VISIBLE);

        fragment.coverView.setCurrentPosition(HomeActivity.queuePosition);
        fragment.coverView.setTransparency();

        // Both loads run in parallel on the shared pool, so their order of completion is not
        // fixed.
        new HomeActivity.QueueLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new HomeActivity.HistoryLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    //endregion
}
