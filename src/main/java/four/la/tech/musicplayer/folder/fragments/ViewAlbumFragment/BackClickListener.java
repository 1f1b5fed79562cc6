/*
 * Sends a click on the album screen's back view through the host activity's back handling.
 */
package four.la.tech.musicplayer.folder.fragments.ViewAlbumFragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ViewAlbumFragment fragment;

    BackClickListener(final ViewAlbumFragment fragment) {
        this.fragment =fragment ;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
