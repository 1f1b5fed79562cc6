package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;

/**
 * A tap makes the tapped album HomeActivity.albumSongList and tells the host, which opens its songs. Long
 * presses are consumed with no action.
 */
class AlbumItemTouchListener extends RecyclerItemClickListener {

    final AlbumFragment fragment;

    AlbumItemTouchListener(AlbumFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        HomeActivity.albumSongList = HomeActivity.albumList.get(position);
        fragment.listener.onAlbumsChanged();
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        return true;
    }
}
