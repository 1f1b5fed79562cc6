/*
 * Forwards a click on the queue's clear text to the host activity through the fragment's listener
 * and its onClearClicked.
 */
package four.la.tech.musicplayer.folder.fragments.QueueFragment;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final QueueFragment fragment;
    ClearClickListener(QueueFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.listener.onClearClicked();
    }
}
