package four.la.tech.musicplayer.folder.adapters.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.models.QueueItem;

/**
 * The home recents preview: the art and title of each of the latest played tracks.
 */
public class RecentsAdapter extends RecyclerView.Adapter<RecentsAdapter.RowHolder> {
    private final List<QueueItem> items;
    private final ImageLoader imageLoader;

    public RecentsAdapter(List<QueueItem> items, Context context) {
        this.items = items;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        QueueItem item = items.get(position);
        imageLoader.displayImage(HomeActivity.pathOf(item), holder.art);
        holder.title.setText(item.isSong() ? item.getSong().getTitle() : item.getFileTrack().getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView art;
        final TextView title;

        RowHolder(View itemView) {
            super(itemView);
            art = itemView.findViewById(R.id.home_row_art);
            title = itemView.findViewById(R.id.home_row_title);
        }
    }
}
