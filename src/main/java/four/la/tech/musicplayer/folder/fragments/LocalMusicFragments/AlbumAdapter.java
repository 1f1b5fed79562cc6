/*
 * Binds the album grid from a list of Playlists, one per album. Each cell shows the album name and
 * art loaded through ImageLoader from the first song's file path. The list is held by reference,
 * and its size is the cell count.
 */
package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.models.Playlist;

import java.util.List;

/**
 * Grid cells of the albums: the first song's art and the album name.
 */
class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private List<Playlist> albums;
    ImageLoader imageLoader;

    AlbumAdapter(List<Playlist> albums, Context context) {
        this.albums = albums;
        // One loader serves every cell of the grid.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int i) {
        Playlist album = albums.get(i);
        holder.nameText.setText(album.getName());
        // The size check guards get(0) for an album with no songs.
        if (album.getSongs().size() > 0) {
            imageLoader.displayImage(album.getSongs().get(0).getPath(), holder.art);
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params while attachToRoot stays false, since RecyclerView
        // attaches the cell itself.
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_grid_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * The cell's two views are found once when the holder is created and reused on every bind.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView art;

        AlbumViewHolder(View itemView) {
            super(itemView);
            art = (ImageView) itemView.findViewById(R.id.album_art);
            nameText = (TextView) itemView.findViewById(R.id.album_name);
        }
    }
}
