/*
 * Handles taps on the artist song list. A tap puts the chosen song into the shared HomeActivity
 * queue and asks the fragment's listener to play it. A long press opens the local-song bottom
 * sheet for that row. Both read the song from HomeActivity.currentArtist by adapter position, so
 * the list must show that artist's songs in the same order.
 */
package four.la.tech.musicplayer.folder.fragments.ViewArtistFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.custombottomsheets.CustomLocalBottomSheetDialog;
import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;

class ArtistItemTouchListener extends RecyclerItemClickListener {
    
    final ViewArtistFragment fragment;
    
    ArtistItemTouchListener(ViewArtistFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }
    
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    
    }
    
    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        Song selectedSong = HomeActivity.currentArtist.getSongs().get(position);

        // Insert the song right after the current queue position and play it
        if (HomeActivity.queue.getItems().size() == 0) {
            HomeActivity.queuePosition = 0;
            HomeActivity.queue.getItems().add(new QueueItem(true, selectedSong, null));
        } else if (HomeActivity.queuePosition == HomeActivity.queue.getItems().size() - 1) {
            HomeActivity.queuePosition += 1;
            HomeActivity.queue.getItems().add(new QueueItem(true, selectedSong, null));
        } else if (HomeActivity.isPlayerHidden) {
            HomeActivity.isPlayerHidden = false;
            HomeActivity.queuePosition = HomeActivity.queue.getItems().size();
            HomeActivity.queue.getItems().add(new QueueItem(true, selectedSong, null));
        } else {
            // Otherwise it is inserted right after the current item and later items shift down by
            // one: position 2 inserts at index 3, and the position becomes 3.
            HomeActivity.queue.getItems().add(HomeActivity.queuePosition + 1, new QueueItem(true, selectedSong, null));
            HomeActivity.queuePosition += 1;
        }
        
        // This state is set before playSelectedSong is called, so the listener finds the new song
        // and a visible player.
        HomeActivity.currentSong = selectedSong;
        HomeActivity.currentIsSong = true;
        HomeActivity.isPlayerHidden = false;
        this.fragment.listener.playSelectedSong();
        
        return true;
    }
    
    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        CustomLocalBottomSheetDialog bottomSheetDialog = new CustomLocalBottomSheetDialog();

        bottomSheetDialog.setPosition(position);
        bottomSheetDialog.setSong(fragment.homeActivity.currentArtist.getSongs().get(position));
        bottomSheetDialog.setSource("Artist");

        bottomSheetDialog.show(fragment.homeActivity.getSupportFragmentManager(), "local_song_bottom_sheet");
        
        return true;
    }
}
