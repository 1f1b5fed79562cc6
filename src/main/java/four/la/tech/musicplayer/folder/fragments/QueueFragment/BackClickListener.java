/*
 * Routes a click on the queue screen's back control to the host activity's back handling, as if
 * back were pressed.
 */
package four.la.tech.musicplayer.folder.fragments.QueueFragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final QueueFragment fragment;
    BackClickListener(QueueFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
