package four.la.tech.musicplayer.folder.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;

/**
 * A tap on the home recents preview plays that track: from its place when it is queued, otherwise
 * after the current item.
 */
class RecentsScrollListener extends RecyclerItemClickListener {
    final HomeInitializer initializer;

    RecentsScrollListener(HomeInitializer initializer, RecyclerView recyclerView) {
        super(recyclerView);
        this.initializer = initializer;
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        if (position == RecyclerView.NO_POSITION) return false;
        initializer.homeRef.homeActivity.playItem(HomeActivity.recentsPreview.get(position));
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        return false;
    }
}
