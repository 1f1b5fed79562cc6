/*
 * Handles the clear-selection text by handing the reset to the host's onCancel, then redrawing the
 * rows and showing "0 selected".
 */
package four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {

    final NewPlaylistFragment fragment;

    ClearSelectionClickListener(NewPlaylistFragment newPlaylistFragment) {
        this.fragment = newPlaylistFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.onCancel();
        // The redraw rebinds each checkbox from HomeActivity.selectedSongs, so the boxes show
        // whatever onCancel left in that list.
        fragment.adapter.notifyDataSetChanged();
        fragment.selectedCount = 0;
        fragment.selectedCountText.setText(String.valueOf(fragment.selectedCount) + " selected");
    }
}
