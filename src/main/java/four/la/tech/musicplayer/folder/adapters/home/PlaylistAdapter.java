/*
 * Binds each playlist row: the playlist's name as the title and, as art, the image found by
 * HomeActivity.pathOf for its first track. A playlist with no tracks gets the default music
 * drawable instead.
 */
package four.la.tech.musicplayer.folder.adapters.home;

import android.content.Context;

import java.util.List;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.Playlist;
import four.la.tech.musicplayer.folder.models.QueueItem;

/**
 * The home playlists list: each playlist's name, with its first track's art.
 */
public class PlaylistAdapter extends HomeRowAdapter<Playlist> {

    public PlaylistAdapter(List<Playlist> items, Context context) {
        super(items, context);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Playlist item = items.get(position);
        // The empty check guards get(0). The else branch also replaces the art a recycled row may
        // still show from an earlier playlist.
        if (!item.getTracks().isEmpty()) {
            QueueItem first = item.getTracks().get(0);
            imageLoader.displayImage(HomeActivity.pathOf(first), holder.art);
        } else {
            holder.art.setImageResource(R.drawable.ic_defaultmusic);
        }
        holder.title.setText(item.getName());
    }
}
