/*
 * Handles taps and long presses on recents rows and reads each row's item from
 * HomeActivity.recentsStore by position. A tap plays that item. If the queue already holds an
 * entry of the same kind with the same path, that queue index goes to onSongSelected. Otherwise
 * the item is inserted into HomeActivity.queue, queuePosition is moved onto it, the current-item
 * and playback flags are set and onPlayStateChanged is called. A long press opens the general
 * bottom sheet for the item.
 */
package four.la.tech.musicplayer.folder.fragments.RecentsFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.custombottomsheets.CustomGeneralBottomSheetDialog;
import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;
import four.la.tech.musicplayer.folder.models.FileTrack;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;

class RecentsItemListener extends RecyclerItemClickListener {
	final RecentsFragment fragment;

	RecentsItemListener(RecentsFragment recentsFragment, RecyclerView recyclerView) {
		super(recyclerView);
		fragment = recentsFragment;
	}

	@Override
	public boolean onItemClick(RecyclerView parent, View view, int position, long id) {


		QueueItem queueItem = HomeActivity.recentsStore.getItems().get(position);
		boolean isIdentical = false;
		// Read only when isIdentical is true, so its starting 0 is never taken as a match.
		int identicalPosition = 0;
		/*Identifies if the selected song is present in the queue*/
		for (int i = 0; i < HomeActivity.queue.getItems().size(); i++) {
			QueueItem item = HomeActivity.queue.getItems().get(i);
			// A song only matches a song and a file track only a file track, and the first match
			// wins.
			if (item.isSong() && queueItem.isSong() && item.getSong().getPath().equals(queueItem.getSong().getPath())) {
				isIdentical = true;
				identicalPosition = i;
				break;
			} else if (!item.isSong() && !queueItem.isSong() && item.getFileTrack().getPath().equals(queueItem.getFileTrack().getPath())) {
				isIdentical = true;
				identicalPosition = i;
				break;
			}
		}

		if (!isIdentical) {
			if (queueItem.isSong()) {
				Song selectedSong = queueItem.getSong();
				/*if this song is not present in the queue, append after the current song*/
				if (HomeActivity.queue.getItems().size() == 0) {
					HomeActivity.queuePosition = 0;

					HomeActivity.queue.getItems().add(new QueueItem(true, selectedSong, null));
				} else if (HomeActivity.queuePosition == HomeActivity.queue.getItems().size() - 1) {
					HomeActivity.queuePosition++;

					HomeActivity.queue.getItems().add(new QueueItem(true, selectedSong, null));
				} else if (HomeActivity.isPlayerHidden) {
					HomeActivity.isPlayerHidden = false;
					HomeActivity.queuePosition = HomeActivity.queue.getItems().size();
					HomeActivity.queue.getItems().add(new QueueItem(true, selectedSong, null));
				} else {
					HomeActivity.queuePosition++;
					HomeActivity.queue.getItems().add(HomeActivity.queuePosition, new QueueItem(true, selectedSong, null));
				}

				HomeActivity.currentSong = selectedSong;
				HomeActivity.currentIsSong = true;

				HomeActivity.playbackPaused = false;
				HomeActivity.isPlayerHidden = false;

				// true tells the listener that a Song is now current.
				fragment.listener.onPlayStateChanged(true);
			} else {
				FileTrack fileTrack = queueItem.getFileTrack();
                /*if this song was not present in the queue, append after the current song*/
				if (HomeActivity.queue.getItems().size() == 0) {
					HomeActivity.queuePosition = 0;
					HomeActivity.queue.getItems().add(new QueueItem(false, null, fileTrack));
				} else if (HomeActivity.queuePosition == HomeActivity.queue.getItems().size() - 1) {
					HomeActivity.queuePosition++;
					HomeActivity.queue.getItems().add(new QueueItem(false, null, fileTrack));
				} else if (HomeActivity.isPlayerHidden) {
					HomeActivity.isPlayerHidden = false;
					HomeActivity.queuePosition = HomeActivity.queue.getItems().size();
					HomeActivity.queue.getItems().add(new QueueItem(false, null, fileTrack));
				} else {
					HomeActivity.queuePosition++;
					HomeActivity.queue.getItems().add(HomeActivity.queuePosition, new QueueItem(false, null, fileTrack));
				}

				HomeActivity.currentFileTrack = fileTrack;
				HomeActivity.currentIsSong = false;

				HomeActivity.playbackPaused = false;
				HomeActivity.isPlayerHidden = false;
				fragment.listener.onPlayStateChanged(false);

			}
		} else {

			/*If this song was already present in the queue, play it*/
			fragment.listener.onSongSelected(identicalPosition);
		}


		return true;
	}

	@Override
	public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
		// NO_POSITION is skipped because it would be an invalid index into the store.
		if (position != RecyclerView.NO_POSITION) {
			QueueItem queueItem = HomeActivity.recentsStore.getItems().get(position);
			CustomGeneralBottomSheetDialog dialog = new CustomGeneralBottomSheetDialog();
			// The position is the index in recentsStore, the same list this screen shows.
			dialog.setPosition(position);
			dialog.setSong(queueItem);
			dialog.setSource("Recents");
			dialog.show(fragment.getActivity().getSupportFragmentManager(), "general_bottom_sheet_dialog");
		}
		return true;
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}
}
