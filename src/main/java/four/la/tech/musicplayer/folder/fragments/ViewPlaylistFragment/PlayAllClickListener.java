/*
 * Relays a click on the view it is attached to as onPlaybackRequested, reading the fragment's
 * listener at click time, so a listener set after construction is still used.
 */
package four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment;

import android.view.View;

/**
 * Forwards the play-all tap to the fragment's listener.
 */
class PlayAllClickListener implements View.OnClickListener {

    final ViewPlaylistFragment fragment;

    PlayAllClickListener(ViewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.listener.onPlaybackRequested();
    }
}
