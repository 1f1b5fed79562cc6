/*
 * Handles taps and long presses on rows of the folder song list. A tap puts the chosen song into
 * the shared HomeActivity queue just after the current position, makes it the current song and
 * notifies the host. A long press opens a bottom sheet of actions for that song. The row index is
 * used directly against currentFolder's song list.
 */
package four.la.tech.musicplayer.folder.fragments.FolderContentFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.custombottomsheets.CustomGeneralBottomSheetDialog;
import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;

class FolderItemTouchListener extends RecyclerItemClickListener {
    final FolderContentFragment folderContentFragment;

    FolderItemTouchListener(FolderContentFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        folderContentFragment = fragment;
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int index, long id) {
        // Single tap
        Song song = HomeActivity.currentFolder.getSongs().get(index);

        // Put the tapped song into the queue at the next playing position
        if(HomeActivity.queue.getItems().size() == 0){
            // With an empty queue, the song becomes the only item, at position 0.
            HomeActivity.queuePosition = 0;
            HomeActivity.queue.getItems().add(new QueueItem(true,song,null));
        }else if(HomeActivity.queuePosition == HomeActivity.queue.getItems().size() - 1){
            // When the current item is the last one, the song is appended: for example, size 3 at
            // position 2 appends at index 3 and moves the position to 3.
            HomeActivity.queuePosition = HomeActivity.queuePosition +1;
            HomeActivity.queue.getItems().add(new QueueItem(true,song,null));
        }else{
            // When the position is mid-queue and the player is hidden, the song is appended at the
            // end and the position jumps to it; for example, size 5 gives position 5.
            if(HomeActivity. isPlayerHidden){
                HomeActivity. isPlayerHidden = false;
                HomeActivity.queuePosition = HomeActivity.queue.getItems().size();
                HomeActivity.queue.getItems().add(new QueueItem(true,song,null));
            }else{
                // Otherwise the song is inserted right after the current item: size 5 at position
                // 1 inserts at index 2, the position becomes 2, and later items shift right.
                HomeActivity.queue.getItems().add(++HomeActivity.queuePosition, new QueueItem(true,song,null));
            }

        }

        // These globals are updated before the host callback, so the host sees the new queue,
        // current song and unpaused, visible player state.
        HomeActivity.currentSong = song;
        HomeActivity.currentIsSong = true;
        HomeActivity.playbackPaused = false;
        HomeActivity. isPlayerHidden = false;
        folderContentFragment.listener.onTrackSelected(index);
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int index, long id) {
        // Long press
        QueueItem queueItem= new QueueItem(true,HomeActivity.currentFolder.getSongs().get(index),null);

        // The dialog receives the row index, a new queue item wrapping the song, and the source
        // tag "Folder".
        CustomGeneralBottomSheetDialog bottomSheetDialog = new CustomGeneralBottomSheetDialog();
        bottomSheetDialog.setPosition(index);
        bottomSheetDialog.setSong(queueItem);
        bottomSheetDialog.setSource("Folder");
        bottomSheetDialog.show(folderContentFragment.getActivity().getSupportFragmentManager(), "general_bottom_sheet_dialog");

        return true;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
};
