/*
 * Opens a popup menu anchored on the fragment's overflow button and inflated from the player
 * overflow menu resource. Its item clicks go to a new OverflowMenuItemListener, which reaches the
 * fragment through this listener.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;
import android.widget.PopupMenu;

import four.la.tech.musicplayer.folder.R;

class OverflowMenuClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    OverflowMenuClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(fragment.getContext(), fragment.overflowButton);
        popup.getMenuInflater().inflate(R.menu.player_overflow_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new OverflowMenuItemListener(OverflowMenuClickListener.this));
        popup.show();
    }
}
