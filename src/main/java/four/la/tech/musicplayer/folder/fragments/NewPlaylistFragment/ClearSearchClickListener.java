/*
 * Resets the song search: hides the keyboard, empties the search box and refills the shown list
 * with every song from HomeActivity.localSongs.
 */
package four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

class ClearSearchClickListener implements View.OnClickListener {

    final NewPlaylistFragment fragment;

    ClearSearchClickListener(NewPlaylistFragment newPlaylistFragment) {
        this.fragment = newPlaylistFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        // Setting empty text also triggers SearchTextWatcher's empty-text branch, which refills
        // the list the same way before the loop below does it again.
        fragment.searchEdit.setText("");
        fragment.songs.clear();

        for (int i = 0; i < HomeActivity.localSongs.size(); i++) {
            fragment.songs.add(HomeActivity.localSongs.get(i));
        }

        fragment.adapter.notifyDataSetChanged();
    }
}
