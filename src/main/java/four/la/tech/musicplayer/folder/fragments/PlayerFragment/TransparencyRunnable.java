/*
 * Applies the cover view's transparency again, for the fragment held by the shuffle listener that
 * posted this runnable.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

class TransparencyRunnable implements Runnable {
    final ShuffleClickListener shuffleListener;

    TransparencyRunnable(ShuffleClickListener listener) {
        this.shuffleListener = listener;
    }

    @Override
    public void run() {
        shuffleListener.fragment.coverView.setTransparency();
    }
}
