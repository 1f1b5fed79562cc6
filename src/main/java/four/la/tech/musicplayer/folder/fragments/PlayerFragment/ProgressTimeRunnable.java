/*
 * Sets the time label to the two parts of the fragment's currentTime joined by a colon.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

class ProgressTimeRunnable implements Runnable {
    final PlaybackProgressTask task;

    ProgressTimeRunnable(PlaybackProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.currentTimeView.setText(task.fragment.currentTime.first + ":" + task.fragment.currentTime.second);
    }
}
