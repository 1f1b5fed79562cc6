/*
 * Receives drags as from and to adapter positions, and receives swipes.
 */
package four.la.tech.musicplayer.folder.recycler;

public interface ItemTouchListener {

  void onItemMove(int fromPosition, int toPosition);

  void onItemDismissed(int position);
}
