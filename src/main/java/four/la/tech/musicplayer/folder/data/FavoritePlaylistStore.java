package four.la.tech.musicplayer.folder.data;

import four.la.tech.musicplayer.folder.models.MusicQueue;

/**
 * The favourite tracks.
 */
public class FavoritePlaylistStore extends MusicQueue {
}
