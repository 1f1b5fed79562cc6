/*
 * Forwards a click on the save button to the host activity through the fragment's listener and its
 * onSaveClicked.
 */
package four.la.tech.musicplayer.folder.fragments.QueueFragment;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final QueueFragment fragment;
    SaveClickListener(QueueFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.listener.onSaveClicked();
    }
}
