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
import four.la.tech.musicplayer.folder.models.Playlist;
import four.la.tech.musicplayer.folder.models.QueueItem;

/**
 * The home playlists list: each playlist's name, with its first track's art.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.RowHolder> {
    private final List<Playlist> items;
    private final ImageLoader imageLoader;

    public PlaylistAdapter(List<Playlist> items, Context context) {
        this.items = items;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Playlist item = items.get(position);
        if (!item.getTracks().isEmpty()) {
            QueueItem first = item.getTracks().get(0);
            imageLoader.displayImage(HomeActivity.pathOf(first), holder.art);
        } else {
            holder.art.setImageResource(R.drawable.ic_defaultmusic);
        }
        holder.title.setText(item.getName());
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
