/*
 * Robolectric tests that seed three songs through TestDevice, start HomeActivity, and then reach
 * songs through the folder list, the album tab and the artist tab. tap() sends a real touch
 * gesture to a shown row: a plain tap when sheetRow is 0, otherwise a long press that opens a
 * sheet dialog, followed by a click on one of its rows. assertQueue then reads the state
 * HomeActivity holds statically (queue, queuePosition) together with PlayerFragment's media
 * player. That lets each test check both what the list shows and what ends up queued and loaded
 * for playback.
 */
package four.la.tech.musicplayer.folder.fragments;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.TestDevice;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.fragments.PlayerFragment.PlayerFragment;
import four.la.tech.musicplayer.folder.models.Playlist;
import four.la.tech.musicplayer.folder.models.QueueItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The folder, album and artist song lists as HomeActivity joins them. */
@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestDevice.forgetKept();
        // Alpha and Gamma share artist Ann and album One, while Beta stands alone, so the album
        // and artist lists each yield two songs.
        TestDevice.addSong("Rock/a.mp3", "Alpha", "Ann", "One", 5000);
        TestDevice.addSong("Rock/b.mp3", "Beta", "Bob", "Two", 6000);
        TestDevice.addSong("Rock/c.mp3", "Gamma", "Ann", "One", 7000);
        home = TestDevice.startHome().get();
    }

    @Test
    public void tappingAFolderSongPlaysIt() {
        home.findViewById(R.id.home_folders_icon).performClick();
        TestDevice.idle();
        tap(R.id.all_folders_recycler, 0, 0);
        // The header gives the song count and folder name, then each song's title followed by its
        // artist.
        assertEquals("3 Songs | Rock | Alpha | Ann | Beta | Bob | Gamma | Ann | ", TestDevice.texts(home.findViewById(R.id.section_container)));
        tap(R.id.folder_content_recycler, 1, 0);
        // Tapping a single row queues only that song, so the queue holds just Beta at position 0.
        assertQueue("Beta", 0);
    }

    /** The row that showed Rock's three songs and "more", bound again to a one-song folder, shows just that song. */
    @Test
    public void aReusedFolderRowShowsOnlyItsNewFolder() throws Exception {
        TestDevice.addSong("Solo/d.mp3", "Delta", "Dee", "Three", 4000);
        // The activity is started again so its folder list includes the added Solo folder.
        home = TestDevice.startHome().get();
        home.findViewById(R.id.home_folders_icon).performClick();
        TestDevice.idle();
        RecyclerView folders = home.findViewById(R.id.all_folders_recycler);
        RecyclerView.ViewHolder row = folders.findViewHolderForAdapterPosition(0);
        // Rock's row lists three titles plus "more".
        assertEquals("Rock | Alpha | Beta | Gamma | more | ", TestDevice.texts(row.itemView));
        // Rebinding the same holder to position 1 (Solo) must clear Rock's extra titles and "more"
        // from the recycled view.
        folders.getAdapter().bindViewHolder(row, 1);
        assertEquals("Solo | Delta | ", TestDevice.texts(row.itemView));
    }

    @Test
    public void theSongSheetActsOnTheQueue() {
        home.findViewById(R.id.home_folders_icon).performClick();
        TestDevice.idle();
        tap(R.id.all_folders_recycler, 0, 0);
        // Added straight to the store so the add-to-playlist dialog has exactly one item, at index
        // 0.
        HomeActivity.playlistStore.getPlaylists().add(new Playlist("Mix", null));
        tap(R.id.folder_content_recycler, 0, R.id.general_song_bottom_sheet_play_wrapper);
        assertQueue("Alpha", 0);
        tap(R.id.folder_content_recycler, 2, R.id.general_song_bottom_sheet_add_to_queue_wrapper);
        tap(R.id.folder_content_recycler, 1, R.id.general_song_bottom_sheet_play_next_wrapper);
        // Gamma is appended to make Alpha Gamma, and play-next inserts Beta after the current
        // item, giving Alpha Beta Gamma while the position stays 0.
        assertQueue("Alpha Beta Gamma", 0);
        tap(R.id.folder_content_recycler, 1, R.id.general_song_bottom_sheet_add_to_playlist_wrapper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        List<QueueItem> tracks = HomeActivity.playlistStore.getPlaylists().get(0).getTracks();
        // Size and title are joined so one assertion checks both, as in "1Beta".
        assertEquals("1Beta", tracks.size() + tracks.get(0).getSong().getTitle());
        tap(R.id.folder_content_recycler, 2, R.id.general_song_bottom_sheet_add_to_fav_wrapper);
        List<QueueItem> favourites = HomeActivity.favoritePlaylistStore.getItems();
        assertEquals("1Gamma", favourites.size() + favourites.get(0).getSong().getTitle());
        // Playlist and favourite actions leave the queue and its position untouched.
        assertQueue("Alpha Beta Gamma", 0);
    }

    @Test
    public void anAlbumSongPlaysAndItsSheetQueuesIt() {
        home.findViewById(R.id.home_local_icon).performClick();
        TestDevice.idle();
        ((TabLayout) home.findViewById(R.id.local_tabs)).getTabAt(1).select();
        TestDevice.idle();
        tap(R.id.albums_recycler, 0, 0);
        assertEquals("2 Songs | One | Alpha | Ann | Gamma | Ann | ", TestDevice.texts(home.findViewById(R.id.section_container)));
        tap(R.id.view_songs_recycler, 1, 0);
        assertQueue("Gamma", 0);
        tap(R.id.view_songs_recycler, 0, R.id.general_song_bottom_sheet_add_to_queue_wrapper);
        // Add-to-queue appends Alpha after Gamma without changing the playing position.
        assertQueue("Gamma Alpha", 0);
    }

    @Test
    public void anArtistPlaysAllAndAddsToTheQueue() {
        home.findViewById(R.id.home_local_icon).performClick();
        TestDevice.idle();
        ((TabLayout) home.findViewById(R.id.local_tabs)).getTabAt(2).select();
        TestDevice.idle();
        tap(R.id.artists_recycler, 0, 0);
        home.findViewById(R.id.view_songs_play_all_fab).performClick();
        TestDevice.idle();
        assertQueue("Alpha Gamma", 0);
        home.findViewById(R.id.add_songs_to_queue_icon).performClick();
        TestDevice.idle();
        // Adding again appends duplicates, so four items result.
        assertQueue("Alpha Gamma Alpha Gamma", 0);
    }

    /** Taps a shown row of the list; or long-presses it and taps that row of the sheet it opens. */
    private void tap(int listId, int position, int sheetRow) {
        RecyclerView list = home.findViewById(listId);
        // The row must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, which is the same frame dispatchTouchEvent
        // on the list expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Both events share this down time, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper past the long-press timeout lets the long-press callback run
        // before the UP arrives.
        if (sheetRow != 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Running pending main-thread work lets click or long-press handling finish, and the sheet
        // appear, before any sheet row is clicked.
        TestDevice.idle();
        if (sheetRow != 0) ShadowDialog.getLatestDialog().findViewById(sheetRow).performClick();
    }

    /** The queue's titles, its position, and the player's data source: the item at that position. */
    private static void assertQueue(String titles, int position) {
        List<QueueItem> items = HomeActivity.queue.getItems();
        StringBuilder out = new StringBuilder();
        // Titles are joined with single spaces and no leading space.
        for (QueueItem item : items) out.append(out.length() > 0 ? " " : "").append(item.getSong().getTitle());
        assertEquals(titles, out.toString());
        assertEquals(position, HomeActivity.queuePosition);
        // The player must have been given the path of the song at that position, converted the
        // same way the shadow records it.
        assertEquals(DataSource.toDataSource(items.get(position).getSong().getPath()),
                shadowOf(PlayerFragment.mediaPlayer).getDataSource());
    }
}
