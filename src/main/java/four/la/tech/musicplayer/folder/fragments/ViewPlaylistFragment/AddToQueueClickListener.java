/*
 * Forwards clicks on the playlist screen's add-to-queue icon to the fragment's
 * PlaylistActionListener as onAddToQueueRequested, with no arguments.
 */
package four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment;

import android.view.View;

class AddToQueueClickListener implements View.OnClickListener {

    final ViewPlaylistFragment fragment;

    AddToQueueClickListener(ViewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.listener.onAddToQueueRequested();
    }
}
