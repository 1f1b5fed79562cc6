package four.la.tech.musicplayer.folder.fragments.ViewAlbumFragment;

import android.view.animation.OvershootInterpolator;

/**
 * Scales playAllFab back to full size over 300 ms with an overshoot. ViewPropertyAnimator starts
 * by itself on the next frame.
 */
class BounceRunnable implements Runnable {

    final ViewAlbumFragment fragment;

    BounceRunnable(final ViewAlbumFragment fragment) {
        this.fragment =fragment;
    }
    @Override
    public void run() {
        fragment.playAllFab.animate().scaleX(1f).scaleY(1f)
                .setDuration(300).setInterpolator(new OvershootInterpolator());
    }
}
