package four.la.tech.musicplayer.folder.models;

/**
 * One entry of a queue, a playlist or the history: a Song when isSong, else a FileTrack.
 */
public class QueueItem {
    private final boolean isSong;
    private final Song song;
    private final FileTrack fileTrack;

    public QueueItem(boolean isSong, Song song, FileTrack fileTrack) {
        this.isSong = isSong;
        this.song = song;
        this.fileTrack = fileTrack;
    }

    public boolean isSong() {
        return isSong;
    }

    public Song getSong() {
        return song;
    }

    public FileTrack getFileTrack() {
        return fileTrack;
    }
}
