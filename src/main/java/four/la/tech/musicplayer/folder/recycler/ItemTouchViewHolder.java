/*
 * Hooks a row receives when a drag or swipe starts and ends.
 */
package four.la.tech.musicplayer.folder.recycler;

public interface ItemTouchViewHolder {
  void onItemSelected();
  void onItemClear();
}
