/*
 * Touch handler for a playlist row's handle image that asks the adapter's DragStarter to begin a
 * drag as soon as a finger goes down.
 */
package four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class RowTouchListener implements View.OnTouchListener {
    
    final PlaylistAdapter adapter;
    final PlaylistAdapter.PlaylistViewHolder holder;
    
    RowTouchListener(PlaylistAdapter adapter, PlaylistAdapter.PlaylistViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
            adapter.dragStarter.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view still receives it.
        return false;
    }
}
