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
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.models.Song;

/**
 * The home local-music list: the art and title of each song on the device.
 */
public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.RowHolder> {
    private final List<Song> items;
    private final ImageLoader imageLoader;

    public LocalMusicAdapter(List<Song> items, Context context) {
        this.items = items;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Song item = items.get(position);
        imageLoader.displayImage(item.getPath(), holder.art);
        holder.title.setText(item.getTitle());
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
