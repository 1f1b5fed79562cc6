/*
 * Keeps the time label in step with the seek bar and applies the chosen position when the drag
 * ends. isSeeking stays true from touch start to touch stop, so the timer tasks stop moving the
 * bar under the finger.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerFragment fragment;

    ProgressSeekListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.currentTime = fragment.formatTime(progress);
        fragment.getActivity().runOnUiThread(new SeekTimeRunnable(this));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The player seeks only on release, not on each progress change.
        PlayerFragment.mediaPlayer.seekTo(seekBar.getProgress());

        if (PlayerFragment.mediaPlayer.isPlaying()) {
            PlayerFragment.mediaPlayer.start();
        }

        fragment.isSeeking = false;
    }
}
