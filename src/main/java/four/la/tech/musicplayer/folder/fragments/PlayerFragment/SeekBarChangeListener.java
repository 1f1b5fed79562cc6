/*
 * Works like ProgressSeekListener: it updates the time label on each progress change and seeks on
 * release. It also stamps the fragment's seekStartTime and seekEndTime with wall-clock
 * milliseconds at touch start and stop.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerFragment fragment;

    SeekBarChangeListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.currentTime = fragment.formatTime(progress);
        // Posted through runOnUiThread, so getActivity must not be null while the bar changes.
        fragment.getActivity().runOnUiThread(new SeekTextRunnable(this));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.seekStartTime = System.currentTimeMillis();
        fragment.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.seekEndTime = System.currentTimeMillis();
        PlayerFragment.mediaPlayer.seekTo(seekBar.getProgress());

        if (PlayerFragment.mediaPlayer.isPlaying()) {
            PlayerFragment.mediaPlayer.start();
        }

        fragment.isSeeking = false;
    }
}
