/*
 * Owns a single mutable list of playlists, created empty and handed out by reference, so every
 * caller adds to and reads the same list.
 */
package four.la.tech.musicplayer.folder.data;

import java.util.ArrayList;
import java.util.List;

import four.la.tech.musicplayer.folder.models.Playlist;

/**
 * The user's playlists.
 */
public class PlaylistStore {
    private final List<Playlist> playlists = new ArrayList<>();

    public List<Playlist> getPlaylists() {
        return playlists;
    }
}
