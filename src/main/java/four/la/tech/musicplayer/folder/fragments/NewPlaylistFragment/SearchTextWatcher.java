/*
 * Filters the shown songs on every edit of the search box. It rebuilds fragment.songs from
 * HomeActivity.localSongs, then refreshes the adapter.
 */
package four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment;

import android.text.Editable;
import android.text.TextWatcher;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.Song;

class SearchTextWatcher implements TextWatcher {

    final NewPlaylistFragment fragment;

    SearchTextWatcher(NewPlaylistFragment newPlaylistFragment) {
        this.fragment = newPlaylistFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only exactly empty text restores all songs. Whitespace-only text, such as two spaces,
        // takes the filter branch, trims to an empty query and still matches every title, since
        // contains("") is true.
        if (charSequence.toString().equals("")) {
            fragment.songs.clear();
            for (int i = 0; i < HomeActivity.localSongs.size(); i++) {
                fragment.songs.add(HomeActivity.localSongs.get(i));
            }

        } else {
            fragment.songs.clear();
            for (int i = 0; i < HomeActivity.localSongs.size(); i++) {
                Song song = HomeActivity.localSongs.get(i);
                String name = song.getTitle();
                // Case-insensitive substring match on the title only. The query " Rock " becomes
                // "rock" and matches both "Rock Anthem" and "Hard rock".
                if (name.toLowerCase().contains(charSequence.toString().trim().toLowerCase())) {
                    fragment.songs.add(song);
                }
            }
        }

        fragment.adapter.notifyDataSetChanged();

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
