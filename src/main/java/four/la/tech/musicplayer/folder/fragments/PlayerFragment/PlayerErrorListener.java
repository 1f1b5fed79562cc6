package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.media.MediaPlayer;

import four.la.tech.musicplayer.folder.fragments.PlayerFragment.PlayerFragment;

/**
 * Every error counts as handled, so an error never leads on to the completion listener; what and
 * extra are ignored.
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final PlayerFragment fragment;
    PlayerErrorListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;// True if the method handled the error, false if it didn't.
        // Returning false, or not having an OnErrorListener at all, will cause the
        // OnCompletionListener to be called.
    }
}
