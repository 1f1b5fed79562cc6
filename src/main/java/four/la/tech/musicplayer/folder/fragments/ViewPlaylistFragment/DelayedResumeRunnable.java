package four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment;

import android.view.animation.OvershootInterpolator;

/**
 * Scales the play-all button to full size with a slight overshoot; posted from onResume.
 */
class DelayedResumeRunnable implements Runnable {

    final ViewPlaylistFragment fragment;

    DelayedResumeRunnable(ViewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.playAllFab.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator());
    }
}
