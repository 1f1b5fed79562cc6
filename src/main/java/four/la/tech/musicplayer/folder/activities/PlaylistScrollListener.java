/*
 * Handles taps on the home playlists list. A tap at a real adapter position stores both that index
 * and the playlist at the same index of HomeActivity.playlistStore in HomeActivity's static
 * fields. It then asks the home activity to open its "playlist" section. Long presses are not
 * handled.
 */
package four.la.tech.musicplayer.folder.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;

/**
 * A tap on a home playlist opens it: it becomes currentPlaylist and its view opens.
 */
class PlaylistScrollListener extends RecyclerItemClickListener {
    final HomeInitializer initializer;

    PlaylistScrollListener(HomeInitializer initializer, RecyclerView recyclerView) {
        super(recyclerView);
        this.initializer = initializer;
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        // NO_POSITION (-1) is reported while the list is changing; returning false leaves the tap
        // unconsumed instead of indexing the store with -1.
        if (position == RecyclerView.NO_POSITION) return false;
        HomeActivity.currentPlaylistIndex = position;
        // The position indexes the store's list directly, so this assumes the adapter shows that
        // same list in the same order.
        HomeActivity.currentPlaylist = HomeActivity.playlistStore.getPlaylists().get(position);
        // Runs only after both static fields are set.
        initializer.homeRef.homeActivity.openSection("playlist");
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
