/*
 * Replaces the shared play queue with every song of the current album, in list order, each marked
 * as a song, and then asks the fragment's listener to play the queue.
 */
package four.la.tech.musicplayer.folder.fragments.ViewAlbumFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.QueueItem;

class AddAllClickListener  implements View.OnClickListener{

    final ViewAlbumFragment fragment;

    AddAllClickListener(final ViewAlbumFragment fragment) { this.fragment= fragment;}

    @Override
    public void onClick(View v) {
        // The queue is emptied first, so the album replaces the queue rather than adding to it. An
        // album with no songs leaves the queue empty, and playQueue is still called.
        HomeActivity.queue.getItems().clear();
        for (int i = 0; i < HomeActivity.albumSongList.getSongs().size() ; i++) {
            QueueItem item = new QueueItem(true, HomeActivity.albumSongList.getSongs().get(i), null);
            HomeActivity.queue.getItems().add(item);
        }
        fragment.listener.playQueue();
    }
}
