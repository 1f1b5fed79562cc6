/*
 * Scales the folder's play-all button to full size over 300 ms with an overshoot;
 * FolderContentFragment posts it 500 ms after each resume.
 */
package four.la.tech.musicplayer.folder.fragments.FolderContentFragment;

import android.view.animation.OvershootInterpolator;

class ShowPlayAllRunnable implements Runnable {
    final FolderContentFragment folderContentFragment;

    ShowPlayAllRunnable(FolderContentFragment fragment) {
        folderContentFragment = fragment;
    }


    @Override
    public void run() {
        // A ViewPropertyAnimator starts on its own, so no start() call is needed.
        folderContentFragment.playAllFab.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator());
    }
}
