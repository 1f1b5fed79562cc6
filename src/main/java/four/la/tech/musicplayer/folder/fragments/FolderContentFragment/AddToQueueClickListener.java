/*
 * Forwards a tap on the add-to-queue icon to the host activity through the fragment's listener
 * field, which onAttach fills in.
 */
package four.la.tech.musicplayer.folder.fragments.FolderContentFragment;

import android.view.View;

class AddToQueueClickListener implements View.OnClickListener {
    final FolderContentFragment folderContentFragment;

    AddToQueueClickListener(FolderContentFragment fragment) {
        folderContentFragment = fragment;
    }


    @Override
    public void onClick(View view) {
        folderContentFragment.listener.onAddToQueueClicked();
    }
}
