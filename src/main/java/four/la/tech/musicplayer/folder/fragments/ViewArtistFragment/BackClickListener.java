/*
 * Back button on the artist screen: a click runs the hosting activity's back handling, the same as
 * the system back key.
 */
package four.la.tech.musicplayer.folder.fragments.ViewArtistFragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    
    final ViewArtistFragment fragment;
    
    BackClickListener(ViewArtistFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
