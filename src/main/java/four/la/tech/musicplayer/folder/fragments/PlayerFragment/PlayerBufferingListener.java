/*
 * Turns MediaPlayer buffering progress into an absolute track position and shows it on the player
 * fragment's seek bar, when that bar exists.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import four.la.tech.musicplayer.folder.fragments.PlayerFragment.PlayerFragment;

class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final PlayerFragment fragment;
    PlayerBufferingListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // buffered share of the track, shown as the seek bar's secondary progress
        int secondary = (int) ((percent / 100.0) * mp.getDuration());
        SeekBar seekBar = fragment.seekBar;
        if (seekBar != null)
            seekBar.setSecondaryProgress(secondary);
    }
}
