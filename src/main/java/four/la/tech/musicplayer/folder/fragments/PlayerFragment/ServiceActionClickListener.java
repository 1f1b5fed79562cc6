/*
 * Forwards a click to the host callback's onServiceAction, so the host decides what the action
 * does.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;

class ServiceActionClickListener implements View.OnClickListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    ServiceActionClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public void onClick(View v) {
        fragment.callback.onServiceAction();
    }
    //endregion
}
