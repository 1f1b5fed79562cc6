/*
 * Replaces the play queue with every recent item, in the same order, and starts playback at a
 * random index of it.
 */
package four.la.tech.musicplayer.folder.fragments.RecentsFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

import java.util.Random;

class PlayAllClickListener implements View.OnClickListener {
	final RecentsFragment fragment;

	PlayAllClickListener(RecentsFragment recentsFragment) {
		fragment = recentsFragment;
	}

	@Override
	public void onClick(View v) {
		// With no recents nothing happens, which also keeps nextInt from getting a bound of 0.
		if (HomeActivity.recentsStore.getItems().size() > 0) {
			HomeActivity.queue.getItems().clear();
			for (int i = 0; i < HomeActivity.recentsStore.getItems().size(); i++)
				HomeActivity.queue.getItems().add(HomeActivity.recentsStore.getItems().get(i));

			Random random = new Random();
			// nextInt(size) gives 0 to size-1, e.g. 0–3 for four recents, and the queue now
			// matches the recents, so any result is a valid index.
			fragment.listener.onSongSelected(random.nextInt(HomeActivity.queue.getItems().size()));
		}
	}
}
