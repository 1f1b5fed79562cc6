package four.la.tech.musicplayer.folder;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import four.la.tech.musicplayer.folder.activities.HomeActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device the tests run on: audio files on its storage, with the tags and durations its
 * decoder would give, and a started HomeActivity whose LoadTask has finished.
 */
public final class TestDevice {

    private TestDevice() {
    }

    /** Forgets what earlier tests kept: Prefs keeps its first context for the whole run. */
    public static void forgetKept() {
        Prefs.getInstance().clear();
    }

    /** Puts an audio file on the storage; a null tag is a tag the file lacks. */
    public static File addSong(String relativePath, String title, String artist, String album, int durationMs)
            throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        describe(file, title, artist, album, durationMs);
        return file;
    }

    /** Gives the media shadows the file's tags and duration. */
    public static void describe(File file, String title, String artist, String album, int durationMs) {
        String path = file.getAbsolutePath();
        tag(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        tag(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        tag(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        tag(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private static void tag(String path, int key, String value) {
        if (value != null) ShadowMediaMetadataRetriever.addMetadata(path, key, value);
    }

    /**
     * Starts HomeActivity as after the splash, from what is kept and on the storage, and waits for
     * its LoadTask. The shared state that a new process would not have is reset first.
     */
    public static ActivityController<HomeActivity> startHome() {
        HomeActivity.originalQueue = null;
        HomeActivity.isPlayerHidden = true;
        HomeActivity.fullScreen = HomeActivity.repeatOne = HomeActivity.repeatAll = HomeActivity.shuffleEnabled = false;
        HomeActivity.skipRequested = HomeActivity.replayRequested = HomeActivity.playbackPaused = false;
        HomeActivity.selectedSongs.clear();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        for (int i = 0; i < 300 && ((RecyclerView) home.get().findViewById(R.id.localMusicList_home)).getAdapter() == null; i++) {
            idle();
        }
        idle();
        return home;
    }

    /** Runs the main looper for a moment and lets background tasks post their results. */
    public static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a row of a list, as the list's touch listeners receive it. */
    public static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts of the shown TextViews under the view, joined by " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
