package four.la.tech.musicplayer.folder.fragments.ViewAlbumFragment;

import android.view.View;

/**
 * Back button: hands back navigation to the hosting activity.
 */
class BackClickListener implements View.OnClickListener {

    final ViewAlbumFragment f;

    BackClickListener(final ViewAlbumFragment f) {
        this.f =f ;
    }

    @Override
    public void onClick(View v) {
        f.getActivity().onBackPressed();
    }
}
