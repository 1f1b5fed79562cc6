package four.la.tech.musicplayer.folder.adapters.home;

import android.content.Context;

import java.util.List;

import four.la.tech.musicplayer.folder.models.Song;

/**
 * The home local-music list: the art and title of each song on the device.
 */
public class LocalMusicAdapter extends HomeRowAdapter<Song> {

    public LocalMusicAdapter(List<Song> items, Context context) {
        super(items, context);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Song item = items.get(position);
        imageLoader.displayImage(item.getPath(), holder.art);
        holder.title.setText(item.getTitle());
    }
}
