/*
 * Grows the play-all button to full scale on both axes over 300 ms with an overshoot;
 * RecentsFragment posts it 500 ms after resuming.
 */
package four.la.tech.musicplayer.folder.fragments.RecentsFragment;

import android.view.animation.OvershootInterpolator;

class FabAnimator implements Runnable {
	final RecentsFragment fragment;

	FabAnimator(RecentsFragment recentsFragment) {
		fragment = recentsFragment;
	}

	@Override
	public void run() {
		fragment.playAllFab.animate().scaleX(1)
				.scaleY(1)
				.setDuration(300)
				.setInterpolator(new OvershootInterpolator());
	}
}
