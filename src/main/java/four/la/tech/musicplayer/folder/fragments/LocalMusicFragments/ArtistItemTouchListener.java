package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;

/**
 * A tap makes the tapped artist HomeActivity.currentArtist and tells the host, which opens its songs. Long
 * presses are consumed with no action.
 */
class ArtistItemTouchListener extends RecyclerItemClickListener {

    final ArtistFragment fragment;

    ArtistItemTouchListener(ArtistFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        HomeActivity.currentArtist = HomeActivity.artistList.get(position);
        fragment.listener.onArtistsChanged();
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        return true;
    }
}
