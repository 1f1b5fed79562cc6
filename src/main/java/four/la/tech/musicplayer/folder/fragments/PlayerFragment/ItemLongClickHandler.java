/*
 * Toggles full-screen mode when a recycler view item is long-pressed. It hides or restores the
 * fragment's top, title, controls and bottom layouts and then tells the host callback; short taps
 * are left unhandled.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;

class ItemLongClickHandler extends RecyclerItemClickListener {
    final PlayerFragment fragment;

    ItemLongClickHandler(PlayerFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        // Returning false leaves short taps unconsumed.
        return false;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        if (HomeActivity.fullScreen) {
            HomeActivity.fullScreen = false;

            fragment.topLayout.setVisibility(View.VISIBLE);

            fragment.titleLayout.setVisibility(View.VISIBLE);
            fragment.controlsLayout.setVisibility(View.VISIBLE);

            fragment.bottomLayout.setVisibility(View.VISIBLE);

            // The callback runs after HomeActivity.fullScreen has been set, so it can read the new
            // value.
            fragment.callback.onFullScreenChanged();
        } else {
            HomeActivity.fullScreen = true;

            fragment.topLayout.setVisibility(View.GONE);

            fragment.titleLayout.setVisibility(View.GONE);
            fragment.controlsLayout.setVisibility(View.GONE);

            // The bottom layout goes INVISIBLE rather than GONE, so it keeps its space while the
            // other layouts collapse.
            fragment.bottomLayout.setVisibility(View.INVISIBLE);

            fragment.callback.onFullScreenChanged();
        }

        return true;
    }

    /**
     * Left empty, so requests to stop intercepting touches are ignored.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean pressed) {

    }
}
