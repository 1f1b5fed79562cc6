package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;

/**
 * A tap puts the local song into the queue after the current item and asks the host to play that
 * queue position. Long presses are consumed with no action.
 */
class LocalMusicItemTouchListener extends RecyclerItemClickListener {

    final LocalMusicFragment fragment;

    LocalMusicItemTouchListener(LocalMusicFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        Song selectedSong = HomeActivity.localSongs.get(position);

        HomeActivity.queuePosition = HomeActivity.insertAfterCurrent(new QueueItem(true, selectedSong, null));

        fragment.listener.onSongSelected(HomeActivity.queuePosition);
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        return true;
    }
}
