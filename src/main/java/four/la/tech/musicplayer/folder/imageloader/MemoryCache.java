/*
 * Holds bitmaps by string key within an estimated byte budget of a quarter of the maximum heap.
 * The map keeps access order, so iteration starts at the least recently used entry. Each put adds
 * the bitmap's size and then evicts from that end until the total fits the limit.
 */
package four.la.tech.musicplayer.folder.imageloader;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
    private static final String TAG = "MemoryCache";
    /**
     * The final true selects access order, so each get moves its entry to the end and away from
     * eviction.
     */
    private Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    /**
     * The constructor replaces this default with maxMemory / 4.
     */
    private long limit = 1000000;
    private long size = 0;

    public MemoryCache() {
        setLimit(Runtime.getRuntime().maxMemory() / 4);
    }

    private void trimToSize() {
        Log.i(TAG, "cache size=" + this.size + " length=" + this.cache.size());
        if (this.size > this.limit) {
            // Iterating a synchronized map needs its lock, or a get on another thread breaks it.
            synchronized (this.cache) {
                Iterator<Map.Entry<String, Bitmap>> iterator = this.cache.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Bitmap> entry = iterator.next();
                    // The evicted bitmap's size is subtracted first, and eviction stops as soon as
                    // the total is at or below the limit.
                    this.size -= getSizeInBytes(entry.getValue());
                    iterator.remove();
                    if (this.size <= this.limit) {
                        return;
                    }
                }
            }
        }
    }

    public void setLimit(long limit) {
        this.limit = limit;
        Log.i(TAG, "MemoryCache will use up to " + (this.limit / 1024.0d) / 1024.0d + "MB");
    }

    /**
     * Not synchronized on this, only on the map, so a put may land between the containsKey and the
     * get.
     */
    public Bitmap get(String key) {
        try {
            if (this.cache.containsKey(key)) {
                return this.cache.get(key);
            }
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void put(String key, Bitmap bitmap) {
        try {
            // Replacing a key subtracts the old bitmap's size, so it is not counted twice.
            if (this.cache.containsKey(key)) {
                this.size -= getSizeInBytes(this.cache.get(key));
            }
            this.cache.put(key, bitmap);
            this.size += getSizeInBytes(bitmap);
            trimToSize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void clear() {
        try {
            this.cache.clear();
            this.size = 0;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    long getSizeInBytes(Bitmap bitmap) {
        // Example: a 250x150 ARGB_8888 bitmap has 1000-byte rows, so 1000 × 150 = 150000 bytes.
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }
}
