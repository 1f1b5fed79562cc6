/*
 * Passes a tap on the save button to the host activity's PlaylistActionListener.onSave, which
 * decides what gets saved.
 */
package four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final NewPlaylistFragment fragment;

    SaveClickListener(NewPlaylistFragment newPlaylistFragment) {
        this.fragment = newPlaylistFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.onSave();
    }
}
