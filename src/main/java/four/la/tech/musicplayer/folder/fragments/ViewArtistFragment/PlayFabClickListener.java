/*
 * Forwards clicks on the artist screen's play button to the fragment's listener as
 * onPlayFabClicked and keeps no state of its own.
 */
package four.la.tech.musicplayer.folder.fragments.ViewArtistFragment;

import android.view.View;

class PlayFabClickListener implements View.OnClickListener {
    
    final ViewArtistFragment fragment;
    
    PlayFabClickListener(ViewArtistFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        fragment.listener.onPlayFabClicked();
    }
}
