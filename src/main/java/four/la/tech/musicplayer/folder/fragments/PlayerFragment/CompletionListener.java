package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.media.MediaPlayer;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;

/**
 * Callback for media playback completion
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    CompletionListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The prepare listener resets this flag.
        PlayerFragment.playbackEnded = true;

        // Both branches set the replay icons and replayPending, so the next play click requests a
        // replay whether or not playback was paused.
        if (HomeActivity.playbackPaused) {
            fragment.playButton.setImageResource(R.drawable.ic_replay_player);
            fragment.miniPlayButton.setImageResource(R.drawable.ic_replay_splayer);

            PlayerFragment.replayPending = true;
        } else {
            fragment.miniPlayButton.setImageResource(R.drawable.ic_replay_splayer);
            fragment.playButton.setImageResource(R.drawable.ic_replay_player);

            PlayerFragment.replayPending = true;
        }

        if (fragment.playbackListener != null)
            fragment.playbackListener.onPlaybackChanged();

        // The host goes on by the repeat mode: the next item, the same again, or none after the
        // last.
        fragment.callback.onComplete();
    }
    //endregion
}
