/*
 * Replaces the shared queue with every song of HomeActivity.currentArtist, in list order and each
 * wrapped as a song QueueItem, then asks the fragment's listener to play the queue.
 */
package four.la.tech.musicplayer.folder.fragments.ViewArtistFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.QueueItem;

class PlayAllClickListener implements View.OnClickListener {
    
    final ViewArtistFragment fragment;
    
    PlayAllClickListener(ViewArtistFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        
        // Clearing first drops whatever was queued before, so the queue holds only this artist's
        // songs.
        HomeActivity.queue.getItems().clear();
        for(int i = 0; i < HomeActivity.currentArtist.getSongs().size(); i++) {
            QueueItem item = new QueueItem(true, HomeActivity.currentArtist.getSongs().get(i), null);
            HomeActivity.queue.getItems().add(item);
        }
        
        this.fragment.listener.playQueue();
    }
    
}
