/*
 * Shows or hides the loading indicator and the play button as the media player reports that
 * buffering has started or ended. It also sets the shared static playerReady flag, which the
 * progress timer tasks check before they read the playback position.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Listener used to update player interface to reflect current media buffering state
 */
class BufferingListener implements MediaPlayer.OnInfoListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    BufferingListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                fragment.loadingView.setVisibility(View.VISIBLE);
                fragment.playButton.setVisibility(View.GONE);

                PlayerFragment.playerReady = false;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                fragment.loadingView.setVisibility(View.GONE);
                fragment.playButton.setVisibility(View.VISIBLE);

                PlayerFragment.playerReady = true;
                break;
        }
        // Returns true for every info code, including codes the switch does not handle.
        return true;
    }
    //endregion
}
