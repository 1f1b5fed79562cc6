/*
 * Pops the artist screen's play-all button back to full size with a 300 ms scale to 1.0, whose
 * overshoot briefly passes full size before settling.
 */
package four.la.tech.musicplayer.folder.fragments.ViewArtistFragment;

import android.view.animation.OvershootInterpolator;

class ScaleInRunnable implements Runnable {
    
    final ViewArtistFragment fragment;
    
    ScaleInRunnable(ViewArtistFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.playAllFab.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator());
    }
}
