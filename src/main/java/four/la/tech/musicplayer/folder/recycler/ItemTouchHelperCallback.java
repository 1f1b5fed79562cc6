/*
 * Configures ItemTouchHelper for a list whose rows can be dragged vertically and swiped sideways,
 * with the allowed moves read from HomeActivity flags on each query. Drags and swipes are
 * forwarded as adapter positions to the ItemTouchListener. Changes in selection go to the view
 * holder, which must implement ItemTouchViewHolder.
 */
package four.la.tech.musicplayer.folder.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

  private final ItemTouchListener listener;

  public ItemTouchHelperCallback(ItemTouchListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean isLongPressDragEnabled(){
    return true;
  }
  @Override
  public boolean isItemViewSwipeEnabled(){
    return true;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // The swipe-locked item may only be dragged, never swiped
    if (viewHolder.getLayoutPosition()== HomeActivity.swipeLockedItem&&HomeActivity.swipeLockEnabled){
      int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
      int swipeFlags = 0;
      return  ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }
    else {
      int dragFlags;
      // dragDisabled removes dragging for all other rows but leaves both swipe directions enabled.
      if (HomeActivity.dragDisabled){
        dragFlags = 0;
      }else {
        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
      }

    int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
      return  ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    // Returning true tells ItemTouchHelper the move happened, whatever the listener does with it.
    listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

    return true;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
    listener.onItemDismissed(viewHolder.getAdapterPosition());
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    // ItemTouchHelper passes a null holder when returning to idle, so the cast runs only when a
    // drag or swipe starts.
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
      itemViewHolder.onItemSelected();
    }

    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Base cleanup runs before the holder's onItemClear.
    super.clearView(recyclerView, viewHolder);

    ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
    itemViewHolder.onItemClear();
  }
}
