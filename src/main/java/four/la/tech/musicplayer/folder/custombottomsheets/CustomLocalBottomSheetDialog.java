package four.la.tech.musicplayer.folder.custombottomsheets;

import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;

/**
 * Action sheet for one song of an album or artist: the general sheet with the song as its item and
 * the source list ("Album", "Artist").
 */
public class CustomLocalBottomSheetDialog extends CustomGeneralBottomSheetDialog {

    /**
     * Must be set before the sheet is shown.
     */
    public void setSong(Song song) {
        setSong(new QueueItem(true, song, null));
    }
}
