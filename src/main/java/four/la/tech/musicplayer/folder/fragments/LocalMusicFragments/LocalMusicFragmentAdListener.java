package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

/**
 * The songs tab's banner listener: logs like LocalMusicAdListener.
 */
class LocalMusicFragmentAdListener extends LocalMusicAdListener {

    LocalMusicFragmentAdListener(LocalMusicFragment fragment) {
        super(fragment);
    }
}
