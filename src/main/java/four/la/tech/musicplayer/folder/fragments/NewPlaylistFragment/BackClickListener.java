/*
 * Sends a tap on the new-playlist screen's back button to the host activity's back handling, just
 * as a hardware back press would.
 */
package four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final NewPlaylistFragment fragment;

    BackClickListener(NewPlaylistFragment newPlaylistFragment) {
        this.fragment = newPlaylistFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
