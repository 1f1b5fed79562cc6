/*
 * Grows the save button to full scale over 300 ms with an overshoot; NewPlaylistFragment.onResume
 * posts it half a second after the screen resumes.
 */
package four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment;

import android.view.animation.OvershootInterpolator;

class FabAnimationRunnable implements Runnable {

    final NewPlaylistFragment fragment;

    FabAnimationRunnable(NewPlaylistFragment newPlaylistFragment) {
        this.fragment = newPlaylistFragment;
    }

    @Override
    public void run() {
        fragment.saveFab.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator());
    }
}
