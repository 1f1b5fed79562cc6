/*
 * Robolectric tests of PlayerFragment's playback controls. setUp adds three songs, Alpha, Beta and
 * Gamma, under Music, starts home, opens folder 0 and presses its play-all button, so each test
 * begins with a three-item queue playing position 0. assertPlaying checks that queuePosition
 * matches, that the shared static PlayerFragment.mediaPlayer's shadow data source is the file
 * expected there, and that it is playing. finishTrack moves the main looper past the end of the
 * current track so completion handling runs. drag feeds synthetic touch events to the cover
 * carousel.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.TestDevice;
import four.la.tech.musicplayer.folder.activities.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
    /**
     * songs[i] is the file expected at queue position i, as assertPlaying reads it.
     */
    File[] songs = new File[3];
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestDevice.forgetKept();
        songs[0] = TestDevice.addSong("Music/a.mp3", "Alpha", "Ann", "One", 5000);
        songs[1] = TestDevice.addSong("Music/b.mp3", "Beta", "Bob", "One", 6000);
        songs[2] = TestDevice.addSong("Music/c.mp3", "Gamma", "Cid", "One", 7000);
        home = TestDevice.startHome().get();
        home.onFolderClick(0);
        TestDevice.idle();
        // Play-all from the folder queues all three songs and starts the first.
        click(R.id.folder_play_all_fab);
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        TestDevice.idle();
    }

    private void assertPlaying(int position) {
        MediaPlayer player = PlayerFragment.mediaPlayer;
        assertEquals(position, HomeActivity.queuePosition);
        assertEquals(DataSource.toDataSource(songs[position].getAbsolutePath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void playsThenNextThenPrevious() {
        assertEquals(3, HomeActivity.queue.getItems().size());
        assertPlaying(0);
        click(R.id.mini_player_layout);
        assertEquals(View.VISIBLE, home.findViewById(R.id.full_player_layout).getVisibility());
        click(R.id.next_button);
        assertPlaying(1);
        click(R.id.previous_button);
        assertPlaying(0);
        // Previous at position 0 stays at 0.
        click(R.id.previous_button);
        assertPlaying(0);
    }

    /** Lets the current track play to its end. */
    private void finishTrack() {
        MediaPlayer player = PlayerFragment.mediaPlayer;
        // The remaining time plus 50 ms is idled so the end is passed; for example, duration 6000
        // at position 1000 idles 5050 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(player.getDuration() - player.getCurrentPosition() + 50));
        TestDevice.idle();
    }

    private String currentTitle() {
        return HomeActivity.queue.getItems().get(HomeActivity.queuePosition).getSong().getTitle();
    }

    @Test
    public void repeatShuffleAndTheEndOfTheQueue() {
        finishTrack();
        assertPlaying(1);
        // Two taps from the start reach repeat-one: repeatOne is true and repeatAll false, and a
        // track that ends plays again.
        click(R.id.repeat_button);
        click(R.id.repeat_button);
        assertTrue(HomeActivity.repeatOne && !HomeActivity.repeatAll);
        finishTrack();
        assertPlaying(1);
        click(R.id.mini_next_button);
        assertPlaying(2);
        // A third tap turns both repeat flags off.
        click(R.id.repeat_button);
        assertFalse(HomeActivity.repeatOne || HomeActivity.repeatAll);

        // Shuffling moves the current song, Gamma, to position 0; shuffling off puts it back at 2,
        // with Alpha first again.
        click(R.id.shuffle_button);
        assertEquals(0, HomeActivity.queuePosition);
        assertEquals("Gamma", currentTitle());
        click(R.id.shuffle_button);
        assertPlaying(2);
        assertEquals("Alpha", HomeActivity.queue.getItems().get(0).getSong().getTitle());

        // The last track ending with repeat off stops playback at 2 and shows the replay icon;
        // play then restarts Gamma.
        finishTrack();
        assertEquals(2, HomeActivity.queuePosition);
        assertFalse(PlayerFragment.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_replay_player,
                shadowOf(((android.widget.ImageView) home.findViewById(R.id.play_button)).getDrawable()).getCreatedFromResId());
        click(R.id.play_button);
        assertPlaying(2);
        // One tap from off gives the mode in which the end of the last track wraps to position 0.
        click(R.id.repeat_button);
        finishTrack();
        assertPlaying(0);
    }

    /** Drags the cover carousel by dx in the given time, holds still for hold ms (no fling then), and lets go. */
    private static void drag(RecyclerView covers, int dx, long millis, long hold) {
        float x = covers.getWidth() / 2f, y = covers.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        covers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten evenly spaced moves cover dx over millis; for example, dx 100 and millis 500 give 10
        // px every 50 ms.
        for (int i = 1; i <= 10; i++)
            covers.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        // One still move is sent for every 100 ms of hold; with hold 0, none are sent.
        for (long still = 100; still <= hold; still += 100)
            covers.dispatchTouchEvent(MotionEvent.obtain(t, t + millis + still, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        covers.dispatchTouchEvent(MotionEvent.obtain(t, t + millis + hold, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Let go off-centre, the cover carousel settles back with no track change on the way; a fast swipe moves on. */
    @Test
    public void coverCarouselSettlesAndSwipes() {
        click(R.id.mini_player_layout);
        click(R.id.next_button);
        RecyclerView covers = home.findViewById(R.id.cover_view);
        // A quarter-width drag over 500 ms, then held for 300 ms. queuePosition is checked before
        // idling, so a change while settling would show up here.
        drag(covers, covers.getWidth() / 4, 500, 300);
        assertEquals(1, HomeActivity.queuePosition);
        TestDevice.idle();
        assertPlaying(1);
        // A third of the width the other way, in 50 ms with no hold, must move on to position 2.
        drag(covers, -covers.getWidth() / 3, 50, 0);
        TestDevice.idle();
        assertPlaying(2);
    }
}
