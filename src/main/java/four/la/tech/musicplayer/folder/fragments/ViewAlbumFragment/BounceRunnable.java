package four.la.tech.musicplayer.folder.fragments.ViewAlbumFragment;

import android.view.animation.OvershootInterpolator;

/**
 * Scales bounceView back to full size over 300 ms with an overshoot. ViewPropertyAnimator starts
 * by itself on the next frame.
 */
class BounceRunnable implements Runnable {

    final ViewAlbumFragment f;

    BounceRunnable(final ViewAlbumFragment f) {
        this.f =f;
    }
    @Override
    public void run() {
        f.bounceView.animate().scaleX(1f).scaleY(1f)
                .setDuration(300).setInterpolator(new OvershootInterpolator());
    }
}
