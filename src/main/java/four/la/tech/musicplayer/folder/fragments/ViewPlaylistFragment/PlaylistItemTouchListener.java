/*
 * Handles taps on playlist rows. A tap passes the row position to the fragment's listener as
 * onItemSelected. A long press is consumed with no action, which leaves reordering to the drag
 * handle on each row.
 */
package four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;

class PlaylistItemTouchListener extends RecyclerItemClickListener {

    final ViewPlaylistFragment fragment;

    PlaylistItemTouchListener(ViewPlaylistFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        fragment.listener.onItemSelected(position);
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        // Returning true marks the long press as handled even though nothing happens.
        return true;
    }
}
