/*
 * Copies an input stream to an output stream in 1024-byte chunks until read returns -1. Neither
 * stream is closed here.
 */
package four.la.tech.musicplayer.folder.imageloader;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    public static void copyStream(InputStream inputStream, OutputStream outputStream) {
        // Any exception ends the copy quietly, with whatever was written so far; the caller sees a
        // normal return.
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer, 0, 1024);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } catch (Exception e) {
        }
    }
}
