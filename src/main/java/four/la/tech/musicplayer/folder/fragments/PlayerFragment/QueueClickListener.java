/*
 * Forwards a click to the host callback's showQueue and holds no state beyond its fragment.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;

class QueueClickListener implements View.OnClickListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    QueueClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public void onClick(View v) {
        fragment.callback.showQueue();
    }
    //endregion
}
