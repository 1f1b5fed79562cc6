/*
 * Forwards a tap on the folder's play-all button to the host's onPlayAllClicked through the
 * fragment's listener field.
 */
package four.la.tech.musicplayer.folder.fragments.FolderContentFragment;

import android.view.View;

class PlayAllClickListener implements View.OnClickListener {
    final FolderContentFragment folderContentFragment;

    PlayAllClickListener(FolderContentFragment fragment) {
        folderContentFragment = fragment;
    }


    @Override
    public void onClick(View view) {
        folderContentFragment.listener.onPlayAllClicked();
    }
}
