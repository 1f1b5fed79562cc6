/*
 * Scales LocalMusicFragment's play-all button up to full size over 300 ms, overshooting slightly
 * before settling.
 */
package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.view.animation.OvershootInterpolator;

class LocalShowPlayAllRunnable implements Runnable {

    final LocalMusicFragment fragment;

    LocalShowPlayAllRunnable(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // ViewPropertyAnimator starts by itself, so no start call follows.
        fragment.playAllFab.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new OvershootInterpolator());
    }
}
