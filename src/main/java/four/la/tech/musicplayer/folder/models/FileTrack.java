package four.la.tech.musicplayer.folder.models;

/**
 * A track known only by its file: a title and the path of the audio file.
 */
public class FileTrack {
    private final String title;
    private final String path;

    public FileTrack(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
