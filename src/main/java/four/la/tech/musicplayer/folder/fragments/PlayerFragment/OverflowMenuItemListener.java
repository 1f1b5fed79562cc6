/*
 * Acts on a chosen overflow item by matching its title text. "Full Screen" toggles full-screen
 * mode the same way a long press does, "Settings" asks the host to open settings, and "Add to
 * playlist" passes the current queue item to the host.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.QueueItem;

class OverflowMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OverflowMenuClickListener menuListener;

    OverflowMenuItemListener(OverflowMenuClickListener listener) {
        this.menuListener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Items are matched by exact title string, so a changed or translated title falls through
        // every branch and the click does nothing except return true.
        if (item.getTitle().equals("Full Screen")) {
            if (HomeActivity.fullScreen) {
                HomeActivity.fullScreen = false;

                menuListener.fragment.topLayout.setVisibility(View.VISIBLE);

                menuListener.fragment.titleLayout.setVisibility(View.VISIBLE);
                menuListener.fragment.controlsLayout.setVisibility(View.VISIBLE);

                menuListener.fragment.bottomLayout.setVisibility(View.VISIBLE);

                // The host is notified only after the flag and the layouts have changed.
                menuListener.fragment.callback.onFullScreenChanged();
            } else {
                HomeActivity.fullScreen = true;

                menuListener.fragment.topLayout.setVisibility(View.GONE);

                menuListener.fragment.titleLayout.setVisibility(View.GONE);
                menuListener.fragment.controlsLayout.setVisibility(View.GONE);

                // The bottom layout goes INVISIBLE and keeps its space, while the top, title and
                // controls layouts collapse.
                menuListener.fragment.bottomLayout.setVisibility(View.INVISIBLE);

                menuListener.fragment.callback.onFullScreenChanged();
            }
        } else if (item.getTitle().equals("Settings")) {
            menuListener.fragment.callback.openSettings();
        } else if (item.getTitle().equals("Add to playlist")) {
            // Expects queuePosition to lie within the queue's items.
            QueueItem currentItem = HomeActivity.queue.getItems().get(HomeActivity.queuePosition);

            menuListener.fragment.callback.addToPlaylist(currentItem);
        }

        // Every item is reported as handled, whether it matched or not.
        return true;
    }
}
