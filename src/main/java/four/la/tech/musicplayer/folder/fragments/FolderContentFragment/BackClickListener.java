/*
 * Handles the folder screen's back button by asking the fragment's activity to run its normal
 * back-press handling.
 */
package four.la.tech.musicplayer.folder.fragments.FolderContentFragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FolderContentFragment folderContentFragment;

    BackClickListener(FolderContentFragment fragment) {
        folderContentFragment = fragment;
    }


    @Override
    public void onClick(View view) {
        folderContentFragment.getActivity().onBackPressed();
    }
}
