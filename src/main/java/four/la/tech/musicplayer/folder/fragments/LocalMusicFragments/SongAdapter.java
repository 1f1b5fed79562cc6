/*
 * Binds Song objects into list_item_song rows. Each bind sets the title and artist text and hands
 * the song's file path to one ImageLoader, which is made from the constructor's context and reused
 * for every row.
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
import four.la.tech.musicplayer.folder.models.Song;

import java.util.List;

/**
 * Song rows (art, title, artist) over the list it was given, by reference. Shared by the local
 * songs tab, a folder's songs and an album's or artist's songs.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private List<Song> songs;
    ImageLoader imageLoader;

    public SongAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        // A single loader per adapter, so all rows share whatever state the loader keeps.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int i) {
        Song song = songs.get(i);
        holder.titleText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());
        // Called on every bind, recycled holders included, so a reused row's thumbnail is always
        // asked for the current song's path rather than keeping the art of the song it showed
        // before.
        imageLoader.displayImage(song.getPath(), holder.thumbnail);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SongViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_song, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, artistText;
        ImageView thumbnail;

        /**
         * The three views are found once here, so binding a row does no view lookups.
         */
        public SongViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.song_art);
            titleText = (TextView) itemView.findViewById(R.id.song_title);
            artistText = (TextView) itemView.findViewById(R.id.song_artist);
        }
    }
}
