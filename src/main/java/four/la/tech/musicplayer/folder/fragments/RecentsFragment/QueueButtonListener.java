/*
 * Passes a click on the recents screen's queue icon to the host's onQueueClick through the
 * fragment's listener.
 */
package four.la.tech.musicplayer.folder.fragments.RecentsFragment;

import android.view.View;

class QueueButtonListener implements View.OnClickListener {
	final RecentsFragment fragment;

	QueueButtonListener(RecentsFragment recentsFragment) {
		fragment = recentsFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.listener.onQueueClick();
	}
}
