package four.la.tech.musicplayer.folder.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;
import four.la.tech.musicplayer.folder.models.QueueItem;

/**
 * A tap on the home local-music list plays that song: from its place when it is queued, otherwise
 * after the current item.
 */
class LocalMusicScrollListener extends RecyclerItemClickListener {
    final HomeInitializer initializer;

    LocalMusicScrollListener(HomeInitializer initializer, RecyclerView recyclerView) {
        super(recyclerView);
        this.initializer = initializer;
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        if (position == RecyclerView.NO_POSITION) return false;
        initializer.homeRef.homeActivity.playItem(new QueueItem(true, HomeActivity.localSongs.get(position), null));
        return true;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        return false;
    }
}
