/*
 * Binds a list of Playlist entries, one per artist, into artist_row views. Each row shows the
 * entry's name and the size of its song list. The list is held as given, not copied, so it must
 * not change without the adapter being notified.
 */
package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.models.Playlist;

import java.util.List;

/**
 * Artist rows: the artist name and "N Song(s)".
 */
class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> {

    private List<Playlist> artists;

    ArtistAdapter(List<Playlist> artists) {
        this.artists = artists;
    }

    @Override
    public void onBindViewHolder(ArtistViewHolder holder, int i) {
        Playlist artist = artists.get(i);
        int count = artist.getSongs().size();
        holder.nameText.setText(artist.getName());
        // The plural test is count > 1, so 3 gives "3 Songs", 1 gives "1 Song" and an empty list
        // gives "0 Song".
        holder.countText.setText(count + " " + (count > 1 ? "Songs" : "Song"));
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ArtistViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.artist_row, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    class ArtistViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, countText;

        /**
         * Looks the two text views up once per holder, so each later bind only sets their text.
         */
        ArtistViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.artist_name);
            countText = (TextView) itemView.findViewById(R.id.artist_song_count);
        }
    }
}
