/*
 * Chooses the disk folder for cached images and maps each key to a file in it. The folder is on
 * external storage when that is mounted, otherwise the app's internal cache directory.
 */
package four.la.tech.musicplayer.folder.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {
    private File cacheDir;

    public FileCache(Context context) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.cacheDir = new File(Environment.getExternalStorageDirectory(), "TTImages_cache");
        } else {
            this.cacheDir = context.getCacheDir();
        }
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }

    public File getFile(String key) {
        // The file name is the key's hash code, for example "a" becomes "97". Two keys with equal
        // hash codes share one file.
        return new File(this.cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Deletes only the folder's direct entries; the folder itself stays.
     */
    public void clear() {
        File[] listFiles = this.cacheDir.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                file.delete();
            }
        }
    }
}
