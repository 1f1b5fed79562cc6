/*
 * Forwards a click to the host callback's clear method and adds no state of its own.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    ClearClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.clear();
    }
}
