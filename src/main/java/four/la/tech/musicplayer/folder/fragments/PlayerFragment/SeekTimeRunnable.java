/*
 * Puts the fragment's currentTime parts, joined by a colon, into the time label;
 * ProgressSeekListener posts it after each change.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

class SeekTimeRunnable implements Runnable {
    final ProgressSeekListener listener;

    SeekTimeRunnable(ProgressSeekListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.currentTimeView.setText(listener.fragment.currentTime.first + ":" + listener.fragment.currentTime.second);
    }
}
