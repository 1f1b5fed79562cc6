package four.la.tech.musicplayer.folder.fragments.QueueFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;

/**
 * Passes the tapped row position to the host activity; long clicks are consumed without any
 * action, and onRequestDisallowInterceptTouchEvent does nothing.
 */
class QueueItemListener extends RecyclerItemClickListener {
    final QueueFragment fragment;
    QueueItemListener(QueueFragment fragment, RecyclerView queueRecycler) {
        super(queueRecycler);
        this.fragment = fragment;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int
            position, long id) {
        fragment.listener.onItemSelected(position);
        return true;
    }
    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int
            position, long id) {
        return true;
    }
}
