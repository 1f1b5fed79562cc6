package four.la.tech.musicplayer.folder.fragments.ViewAlbumFragment;

import android.view.View;

/**
 * Forwards the click to the fragment's listener.
 */
class ControlClickListener implements View.OnClickListener {
    final ViewAlbumFragment f;

    ControlClickListener(final ViewAlbumFragment f) { this.f=f;}

    @Override
    public void onClick(View v) {
        f.listener.onControlClicked();
    }
}
