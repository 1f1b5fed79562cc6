/*
 * Finds audio files by walking a folder tree. scan collects files with a listed extension, reads
 * each one's tags into a Song, and sorts the result by title. The static group methods then bucket
 * such a list into Playlists by parent folder, album or artist. Groups appear in the order their
 * first song appears.
 */
package four.la.tech.musicplayer.folder.data;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import four.la.tech.musicplayer.folder.models.Playlist;
import four.la.tech.musicplayer.folder.models.Song;

/**
 * Scans a folder tree for audio files, reads their tags, and groups the songs by folder, album
 * and artist.
 */
public class MediaStore {
    /**
     * Compared against the lowercased file name, so ".MP3" matches as well.
     */
    private static final String[] EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac"};

    /**
     * Returns the songs under root, sorted by title.
     */
    public List<Song> scan(File root) {
        List<Song> songs = new ArrayList<>();
        walk(root, songs);
        // Titles are never null here, since read falls back to the file name.
        Collections.sort(songs, new Comparator<Song>() {
            @Override
            public int compare(Song a, Song b) {
                return a.getTitle().compareToIgnoreCase(b.getTitle());
            }
        });
        return songs;
    }

    private void walk(File dir, List<Song> songs) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a readable directory, so such a root simply
        // yields an empty list.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, songs);
            } else if (isAudio(file.getName())) {
                songs.add(read(file));
            }
        }
    }

    public static boolean isAudio(String name) {
        String lower = name.toLowerCase();
        for (String ext : EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    private Song read(File file) {
        String name = file.getName();
        String title = null;
        String artist = null;
        String album = null;
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // setDataSource and a bad duration string throw RuntimeExceptions. These are caught, so
        // one unreadable file still yields a Song with its name as title, "Unknown" tags and
        // duration 0.
        try {
            retriever.setDataSource(file.getAbsolutePath());
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (length != null) {
                duration = Long.parseLong(length);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Release runs in finally so the retriever's native resources are freed even after
                // a failure. A failure while releasing is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isEmpty(title)) {
            // Only the last extension is cut: "track.01.mp3" gives "track.01". dot > 0 keeps a
            // name like ".mp3" whole.
            int dot = name.lastIndexOf('.');
            title = dot > 0 ? name.substring(0, dot) : name;
        }
        // Blank artist and album become "Unknown", so all untagged songs fall into one group.
        return new Song(title, isEmpty(artist) ? "Unknown" : artist, isEmpty(album) ? "Unknown" : album,
                file.getAbsolutePath(), duration);
    }

    private static boolean isEmpty(String s) {
        // Whitespace-only tags count as empty.
        return s == null || s.trim().isEmpty();
    }

    public static List<Playlist> groupByFolder(List<Song> songs) {
        // LinkedHashMap keeps groups in first-seen order. After scan, that is the order of each
        // group's alphabetically first title.
        Map<String, Playlist> groups = new LinkedHashMap<>();
        for (Song song : songs) {
            File parent = new File(song.getPath()).getParentFile();
            // A path with no parent maps to the key "" and an empty name.
            String key = parent != null ? parent.getAbsolutePath() : "";
            add(groups, key, parent != null ? parent.getName() : "", song);
        }
        return new ArrayList<>(groups.values());
    }

    public static List<Playlist> groupByAlbum(List<Song> songs) {
        Map<String, Playlist> groups = new LinkedHashMap<>();
        for (Song song : songs) {
            // Keyed by album name alone, so same-named albums from different artists share one
            // group.
            add(groups, song.getAlbum(), song.getAlbum(), song);
        }
        return new ArrayList<>(groups.values());
    }

    public static List<Playlist> groupByArtist(List<Song> songs) {
        Map<String, Playlist> groups = new LinkedHashMap<>();
        for (Song song : songs) {
            add(groups, song.getArtist(), song.getArtist(), song);
        }
        return new ArrayList<>(groups.values());
    }

    private static void add(Map<String, Playlist> groups, String key, String name, Song song) {
        Playlist playlist = groups.get(key);
        if (playlist == null) {
            playlist = new Playlist(name, new ArrayList<Song>());
            groups.put(key, playlist);
        }
        playlist.getSongs().add(song);
    }
}
