package four.la.tech.musicplayer.folder.models;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of QueueItems: the live queue, the history or the favourites.
 */
public class MusicQueue {
    private final List<QueueItem> items = new ArrayList<>();

    public List<QueueItem> getItems() {
        return items;
    }

    public void removeItem(QueueItem item) {
        items.remove(item);
    }
}
