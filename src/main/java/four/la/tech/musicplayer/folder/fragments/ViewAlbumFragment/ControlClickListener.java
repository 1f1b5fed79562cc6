/*
 * Forwards a click on the album screen's control view to the fragment listener's onControlClicked.
 */
package four.la.tech.musicplayer.folder.fragments.ViewAlbumFragment;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final ViewAlbumFragment fragment;

    ControlClickListener(final ViewAlbumFragment fragment) { this.fragment=fragment;}

    @Override
    public void onClick(View v) {
        fragment.listener.onControlClicked();
    }
}
