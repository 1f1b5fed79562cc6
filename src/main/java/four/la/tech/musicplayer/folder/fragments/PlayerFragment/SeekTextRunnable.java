/*
 * Puts the fragment's currentTime parts, joined by a colon, into the time label;
 * SeekBarChangeListener posts it after each change.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

class SeekTextRunnable implements Runnable {
    final SeekBarChangeListener listener;

    SeekTextRunnable(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.currentTimeView.setText(listener.fragment.currentTime.first + ":" + listener.fragment.currentTime.second);
    }
}
