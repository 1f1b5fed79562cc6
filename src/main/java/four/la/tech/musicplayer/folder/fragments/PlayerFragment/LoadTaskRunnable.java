/*
 * Starts a new background colour task on the fragment and schedules the fragment's colorRunnable
 * on its handler 400 ms later.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

class LoadTaskRunnable implements Runnable {
    final PlayerFragment fragment;

    LoadTaskRunnable(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.new BackgroundColorTask().execute();
        fragment.handler.postDelayed(fragment.colorRunnable, 400);
    }
}
