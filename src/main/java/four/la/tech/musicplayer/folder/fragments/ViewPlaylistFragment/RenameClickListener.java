/*
 * Forwards clicks on the playlist screen's rename icon to the fragment's listener as
 * onRenameRequested, passing no playlist or name.
 */
package four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment;

import android.view.View;

class RenameClickListener implements View.OnClickListener {

    final ViewPlaylistFragment fragment;

    RenameClickListener(ViewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.listener.onRenameRequested();
    }
}
