/*
 * Sets the time label to the fragment's currentTime parts joined by a colon; PlaybackTimerTask
 * posts it to the UI thread.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

class TimeLabelRunnable implements Runnable {
    final PlaybackTimerTask task;

    TimeLabelRunnable(PlaybackTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.currentTimeView.setText(task.fragment.currentTime.first + ":" + task.fragment.currentTime.second);
    }
}
