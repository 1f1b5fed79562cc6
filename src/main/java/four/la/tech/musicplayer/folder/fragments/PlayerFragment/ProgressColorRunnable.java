/*
 * Runs on the UI thread. It tints the seek bar's progress drawable with the shared accent colour
 * and then notifies the fragment's static colour observer.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

class ProgressColorRunnable implements Runnable {
    final PlaybackProgressTask task;

    ProgressColorRunnable(PlaybackProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        float[] color = new float[3];
        color[0] = HomeActivity.accentHue;
        color[1] = 0.8f;
        color[2] = 0.5f;

        // SRC_IN keeps the drawable's shape and replaces its colour with the accent.
        task.fragment.seekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(HomeActivity.accentColor, PorterDuff.Mode.SRC_IN));

        PlayerFragment.colorObserver.update();
    }
}
