/*
 * Starts a drag of one queue row as soon as a finger touches down on its handle, by giving the
 * row's holder to the adapter's drag listener, which QueueFragment sets to itself.
 */
package four.la.tech.musicplayer.folder.fragments.QueueFragment;

import android.annotation.SuppressLint;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final QueueAdapter adapter;
    final QueueAdapter.QueueViewHolder holder;
    DragTouchListener(QueueAdapter adapter, QueueAdapter.QueueViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
            adapter.listener.onStartDrag(holder);

        }
        // Returning false leaves the touch event unconsumed, so any other touch handling on the
        // handle still runs.
        return false;
    }
}
