package four.la.tech.musicplayer.folder.models;

/**
 * A song found on the device: its tags and the path of its audio file (also the key of its art).
 */
public class Song {
    private final String title;
    private final String artist;
    private final String album;
    private final String path;
    private final long duration;

    public Song(String title, String artist, String album, String path, long duration) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
