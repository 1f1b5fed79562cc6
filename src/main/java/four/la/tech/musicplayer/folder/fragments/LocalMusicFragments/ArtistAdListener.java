package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

/**
 * The artists tab's banner listener: logs like LocalMusicAdListener.
 */
class ArtistAdListener extends LocalMusicAdListener {

    ArtistAdListener(ArtistFragment fragment) {
        super(fragment);
    }
}
