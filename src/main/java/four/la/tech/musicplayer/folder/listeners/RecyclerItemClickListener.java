/*
 * Feeds each touch the RecyclerView offers for interception to one GestureDetector, built against
 * that RecyclerView's context. onItemClick is called only when the touch lies over a row and the
 * detector reports a finished single tap, and its return value decides whether the RecyclerView
 * intercepts the touch. Long presses reach onItemLongClick from the detector's own callback
 * instead, so their return value is ignored.
 */
package four.la.tech.musicplayer.folder.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick and onItemLongClick with
 * the row's adapter position.
 */
public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here is what makes gestureDetector.onTouchEvent report the up
                // event of a tap, which triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) when the row's
                    // adapter position is not known, so implementations should expect -1.
                    onItemLongClick(recyclerView, child, recyclerView.getChildAdapterPosition(child), recyclerView.getChildItemId(child));
                }
            }
        });
    }

    public abstract boolean onItemClick(RecyclerView recyclerView, View view, int position, long id);

    public abstract boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only while a row is under the finger, because of the short-circuit
        // &&; touches over gaps between rows never reach it.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            return onItemClick(recyclerView, child, recyclerView.getChildAdapterPosition(child), recyclerView.getChildItemId(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
