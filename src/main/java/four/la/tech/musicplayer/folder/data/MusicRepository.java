/*
 * Holds the scanned songs and their folder playlists as given at construction. A null argument is
 * replaced by an empty list, so getFolders never returns null.
 */
package four.la.tech.musicplayer.folder.data;

import java.util.ArrayList;
import java.util.List;

import four.la.tech.musicplayer.folder.models.Playlist;
import four.la.tech.musicplayer.folder.models.Song;

/**
 * The scanned songs and the folders that hold them.
 */
public class MusicRepository {
    private final List<Song> songs;
    private final List<Playlist> folders;

    public MusicRepository(List<Song> songs, List<Playlist> folders) {
        // Non-null lists are kept by reference, not copied.
        this.songs = songs != null ? songs : new ArrayList<Song>();
        this.folders = folders != null ? folders : new ArrayList<Playlist>();
    }

    public List<Playlist> getFolders() {
        return folders;
    }
}
