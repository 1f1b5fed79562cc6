/*
 * Handles taps and long presses on the album's song list. A tap places the chosen song into the
 * shared static queue. Where it goes depends on the current queue position and whether the player
 * is hidden. The tap then updates the shared playback flags and asks the fragment's listener to
 * play. A long press opens the local-song bottom sheet for that row, tagged with the "Album"
 * source.
 */
package four.la.tech.musicplayer.folder.fragments.ViewAlbumFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;
import four.la.tech.musicplayer.folder.custombottomsheets.CustomLocalBottomSheetDialog;
import four.la.tech.musicplayer.folder.models.Song;
import four.la.tech.musicplayer.folder.models.QueueItem;

class AlbumItemTouchListener extends RecyclerItemClickListener {
    final ViewAlbumFragment fragment;
    AlbumItemTouchListener(final ViewAlbumFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment= fragment;
    }
    @Override
    public boolean onItemClick(RecyclerView parent, View view, int position, long id) {

        // The position indexes the shared album song list, which must match the rows shown.
        Song selectedSong = HomeActivity.albumSongList.getSongs().get(position);

        // With an empty queue, the song becomes the only item, at position 0.
        if (HomeActivity.queue.getItems().size() == 0) {
            HomeActivity.queuePosition = 0;
            QueueItem selectedItem = new QueueItem(true, selectedSong, null);
            HomeActivity.queue.getItems().add(selectedItem);
        } else {
            // If the current item is last, the song is appended and becomes current. For example,
            // with 5 items at position 4, the song goes to index 5 and the position becomes 5.
            if (HomeActivity.queuePosition == HomeActivity.queue.getItems().size() - 1) {
                HomeActivity.queuePosition += 1;
                QueueItem selectedItem = new QueueItem(true, selectedSong, null);
                HomeActivity.queue.getItems().add(selectedItem);
            } else if (HomeActivity.isPlayerHidden) {
                HomeActivity.isPlayerHidden = false;
                HomeActivity.queuePosition = HomeActivity.queue.getItems().size();
                QueueItem selectedItem = new QueueItem(true, selectedSong, null);
                HomeActivity.queue.getItems().add(selectedItem);
            } else {
                HomeActivity.queuePosition += 1;
                QueueItem selectedItem = new QueueItem(true, selectedSong, null);
                HomeActivity.queue.getItems().add(HomeActivity.queuePosition, selectedItem);
            }
        }
        // These shared flags are set before playSelectedSong, so it sees the new song as current,
        // unpaused and with the player showing.
        HomeActivity.currentSong = selectedSong;
        HomeActivity.currentIsSong = true;
        HomeActivity.playbackPaused = false;
        HomeActivity.isPlayerHidden = false;

        fragment.listener.playSelectedSong();
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
        CustomLocalBottomSheetDialog bottomSheetDialog = new CustomLocalBottomSheetDialog();
        bottomSheetDialog.setPosition(position);
        // This reads the same static album list as a tap, here through the host instance.
        bottomSheetDialog.setSong(fragment.homeActivity.albumSongList.getSongs().get(position));
        bottomSheetDialog.setSource("Album");
        bottomSheetDialog.show(fragment.homeActivity.getSupportFragmentManager(), "local_song_bottom_sheet");
        return true;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
