package four.la.tech.musicplayer.folder.adapters.home;

import android.content.Context;

import java.util.List;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.QueueItem;

/**
 * The home recents preview: the art and title of each of the latest played tracks.
 */
public class RecentsAdapter extends HomeRowAdapter<QueueItem> {

    public RecentsAdapter(List<QueueItem> items, Context context) {
        super(items, context);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        QueueItem item = items.get(position);
        imageLoader.displayImage(HomeActivity.pathOf(item), holder.art);
        holder.title.setText(item.isSong() ? item.getSong().getTitle() : item.getFileTrack().getTitle());
    }
}
