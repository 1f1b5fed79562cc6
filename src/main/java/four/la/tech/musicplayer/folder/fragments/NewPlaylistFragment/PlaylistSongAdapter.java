/*
 * Binds each Song in the given list to a row showing its title, path, thumbnail and a checkbox.
 * The list is held by reference, so callers change it in place and then call notifyDataSetChanged
 * or notifyItemChanged. Checkbox state is never stored in the row; every bind reads it from
 * HomeActivity.selectedSongs.
 */
package four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.models.Song;

import java.util.List;

public class PlaylistSongAdapter extends RecyclerView.Adapter<PlaylistSongAdapter.SongViewHolder> {

    private Context context;
    private List<Song> songs;
    ImageLoader imageLoader;

    public PlaylistSongAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(SongViewHolder songViewHolder, int i) {

        // i indexes the adapter's own list, which may be a filtered subset rather than
        // HomeActivity.localSongs.
        Song song = songs.get(i);
        songViewHolder.titleText.setText(song.getTitle());
        songViewHolder.urlText.setText(song.getPath());

        // Both branches are needed because rows are recycled: a reused row keeps the previous
        // song's tick unless it is reset here. contains relies on Song's equals.
        if (HomeActivity.selectedSongs.contains(song)) {
            songViewHolder.checkBox.setChecked(true);

        } else {
            songViewHolder.checkBox.setChecked(false);
        }

        // The thumbnail is loaded from the song's path on every bind.
        imageLoader.displayImage(song.getPath(), songViewHolder.thumbnail);

    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.list_item_5, viewGroup, false);

        return new SongViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Looks up the row's four views once per inflated row, so binding can skip findViewById.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, urlText;
        ImageView thumbnail;
        CheckBox checkBox;

        public SongViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_2);
            titleText = itemView.findViewById(R.id.title_2);
            urlText = itemView.findViewById(R.id.url_2);
            checkBox = itemView.findViewById(R.id.is_selected_checkbox);
        }
    }
}
