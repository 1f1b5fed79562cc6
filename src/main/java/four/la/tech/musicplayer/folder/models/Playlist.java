package four.la.tech.musicplayer.folder.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list: a folder, album or artist holds songs; a user playlist holds tracks.
 */
public class Playlist {
    private String name;
    private final List<Song> songs;
    private final List<QueueItem> tracks = new ArrayList<>();

    public Playlist(String name, List<Song> songs) {
        this.name = name;
        this.songs = songs != null ? songs : new ArrayList<Song>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public List<QueueItem> getTracks() {
        return tracks;
    }
}
