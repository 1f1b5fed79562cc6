/*
 * Toggles a song's selection when its row is tapped, updating HomeActivity.selectedSongs,
 * fragment.selectedCount and the shown count together. Long presses do nothing.
 */
package four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;
import four.la.tech.musicplayer.folder.models.Song;

class SongSelectionListener extends RecyclerItemClickListener {

    final NewPlaylistFragment fragment;

    SongSelectionListener(NewPlaylistFragment newPlaylistFragment, RecyclerView playlistRecycler) {
        super(playlistRecycler);
        this.fragment = newPlaylistFragment;
    }

    /**
     * Left empty, so this listener ignores child requests to stop intercepting touches.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * The position indexes the filtered fragment.songs, not HomeActivity.localSongs.
     */
    @Override
    public boolean onItemClick(RecyclerView recyclerView, View view, int position, long id) {

        // Toggle the song's membership in the shared selection
        Song selected = fragment.songs.get(position);
        // Example: with 1 song selected, tapping an unselected row adds it and the text becomes "2
        // selected". Tapping it again removes it and goes back to "1 selected".
        if (HomeActivity.selectedSongs.contains(selected)) {
            HomeActivity.selectedSongs.remove(selected);
            fragment.selectedCount--;

        } else {
            HomeActivity.selectedSongs.add(selected);
            fragment.selectedCount++;
        }

        fragment.selectedCountText.setText(String.valueOf(fragment.selectedCount) + " selected");

        CheckBox checkBox = view.findViewById(R.id.is_selected_checkbox);
        // The box is flipped at once for quick feedback. notifyItemChanged then rebinds the row,
        // which sets the box from selectedSongs membership anyway.
        checkBox.setChecked(!checkBox.isChecked());
        fragment.adapter.notifyItemChanged(position);
        return false;
    }

    @Override
    public boolean onItemLongClick(RecyclerView recyclerView, View view, int position, long id) {
        return false;
    }
}
