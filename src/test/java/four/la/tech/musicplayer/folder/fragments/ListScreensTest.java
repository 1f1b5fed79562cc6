/*
 * Robolectric tests of HomeActivity's list screens: the queue, new and saved playlists, recents,
 * and settings. Six songs titled A to F are added before home starts, and setUp then fills the
 * static HomeActivity.queue with one QueueItem per local song and sets queuePosition to 2. Most
 * state under test is static on HomeActivity (queue, originalQueue, playlistStore, recentsStore,
 * currentSong, queuePosition), so tests read it directly. Persistence is checked by calling
 * TestDevice.startHome again and reading that state back. The swipe helper and the drag loop call
 * ItemTouchHelperCallback's onSwiped and onMove directly, each followed by TestDevice.idle.
 */
package four.la.tech.musicplayer.folder.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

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
import four.la.tech.musicplayer.folder.activities.AppConstants;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.data.ColorPalette;
import four.la.tech.musicplayer.folder.fragments.PlayerFragment.PlayerFragment;
import four.la.tech.musicplayer.folder.models.Playlist;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;
import four.la.tech.musicplayer.folder.recycler.ItemTouchHelperCallback;
import four.la.tech.musicplayer.folder.recycler.ItemTouchListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestDevice.forgetKept();
        // The songs are added before home starts so that HomeActivity.localSongs holds them when
        // the queue is filled below.
        for (String title : new String[]{"A", "B", "C", "D", "E", "F"})
            TestDevice.addSong("L/" + title + ".mp3", title, "x", "One", 5000);
        home = TestDevice.startHome().get();
        // The queue is filled directly rather than through the UI, so every test starts with six
        // queued items.
        for (Song song : HomeActivity.localSongs) HomeActivity.queue.getItems().add(new QueueItem(true, song, null));
        HomeActivity.queuePosition = 2;
    }

    @Test
    public void tappingAQueueRowPlaysIt() {
        home.showQueue();
        TestDevice.idle();
        RecyclerView list = home.findViewById(R.id.queueRecycler);
        // Row 3 is D: tapping it must set currentSong and the now-playing title, and move the
        // playing indicator from row 2 to row 3.
        TestDevice.tap(list, 3);
        assertEquals("D", HomeActivity.currentSong.getTitle());
        assertEquals("D", ((TextView) home.findViewById(R.id.now_playing_title)).getText().toString());
        for (int row = 2; row <= 3; row++)
            assertEquals(row == 3 ? View.VISIBLE : View.INVISIBLE, list.findViewHolderForAdapterPosition(row)
                    .itemView.findViewById(R.id.currently_playing_indicator).getVisibility());
    }

    /** Drags step by step as ItemTouchHelper does; swipes while shuffled, then after, before and at the current. */
    @Test
    public void queuePositionFollowsTheCurrentItemAndIsKept() {
        home.showQueue();
        TestDevice.idle();
        RecyclerView list = home.findViewById(R.id.queueRecycler);
        List<QueueItem> items = HomeActivity.queue.getItems();
        QueueItem current = items.get(2);
        // After shuffling, originalQueue keeps the unshuffled list, and a swipe must remove the
        // item there too, leaving 5.
        home.shuffleQueue();
        // The view holders are rebound so that the rows looked up by position match the shuffled
        // order.
        list.getAdapter().notifyDataSetChanged();
        TestDevice.idle();
        QueueItem other = items.get(5);
        swipe(list, 5);
        assertFalse(HomeActivity.originalQueue.getItems().contains(other));
        assertEquals(5, HomeActivity.originalQueue.getItems().size());
        // The current item dragged down, and others dragged onto it from below and above.
        for (int[] move : new int[][]{{0, 1}, {2, 1}, {0, 1}, {1, 2}, {1, 2}}) {
            // After each move, queuePosition must still point at the same current item; the
            // assertion message names the move that broke it.
            new ItemTouchHelperCallback((ItemTouchListener) list.getAdapter()).onMove(list,
                    list.findViewHolderForAdapterPosition(move[0]), list.findViewHolderForAdapterPosition(move[1]));
            TestDevice.idle();
            assertSame(move[0] + "->" + move[1], current, items.get(HomeActivity.queuePosition));
        }
        // After the moves the current item sits at row 2 of five. A swipe after it (row 4) leaves
        // 2, and a swipe before it (row 0) makes 1.
        swipe(list, 4);
        assertEquals(2, HomeActivity.queuePosition);
        swipe(list, 0);
        assertEquals(1, HomeActivity.queuePosition);
        QueueItem following = items.get(2);
        // Swiping the current row removes it; the item that followed slides into row 1, where
        // queuePosition still points.
        swipe(list, 1);
        assertSame(following, items.get(1));
        // The first two titles are joined so that one assertion checks their order after the
        // restart.
        String kept = items.get(0).getSong().getTitle() + items.get(1).getSong().getTitle();

        // A new home must restore both the position and the order of the queue.
        TestDevice.startHome();
        assertEquals(1, HomeActivity.queuePosition);
        assertEquals(kept, HomeActivity.queue.getItems().get(0).getSong().getTitle()
                + HomeActivity.queue.getItems().get(1).getSong().getTitle());
    }

    /** The queue's Clear, then the player's clear control with the queue open: emptied, stopped and hidden. */
    @Test
    public void clearEmptiesTheQueueAndStopsAndHidesThePlayer() {
        // The loop runs twice: first with the queue's Clear text, then with the mini player's
        // close button while the queue is open.
        for (int control : new int[]{R.id.queue_clear_text, R.id.mini_close_button}) {
            // The first round emptied the queue, so a home-list song is tapped first to give the
            // second round something to clear.
            if (control == R.id.mini_close_button) TestDevice.tap(home.findViewById(R.id.localMusicList_home), 0);
            home.showQueue();
            TestDevice.idle();
            TestDevice.tap(home.findViewById(R.id.queueRecycler), 0);
            home.findViewById(control).performClick();
            TestDevice.idle();
            assertTrue(HomeActivity.queue.getItems().isEmpty());
            assertFalse(PlayerFragment.mediaPlayer.isPlaying());
            assertEquals(View.GONE, home.findViewById(R.id.player_frag_container).getVisibility());
            assertEquals(View.INVISIBLE, home.findViewById(R.id.now_playing_layout).getVisibility());
            // Only the Clear text also hides the section container.
            if (control == R.id.queue_clear_text)
                assertEquals(View.GONE, home.findViewById(R.id.section_container).getVisibility());
        }
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.queueRecycler)).getChildCount());
    }

    @Test
    public void createdPlaylistIsKeptOpensAndPlays() {
        home.findViewById(R.id.home_playlists_icon).performClick();
        TestDevice.idle();
        RecyclerView songs = home.findViewById(R.id.add_to_playlist_recycler);
        // Row 2 (C) is picked before row 0 (A); the saved playlist keeps that picking order, as
        // the header text below shows.
        TestDevice.tap(songs, 2);
        TestDevice.tap(songs, 0);
        home.findViewById(R.id.save_playlist_fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("Mix");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestDevice.idle();
        // Saving closes the section, leaving no fragment in section_container.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.section_container));

        home = TestDevice.startHome().get();
        TestDevice.tap(home.findViewById(R.id.playlist_home), 0);
        View playlist = home.findViewById(R.id.section_container);
        // The view's texts are joined with " | ": the count, the name, then each track's title and
        // "x".
        assertTrue(TestDevice.texts(playlist).startsWith("2 Songs | Mix | C | x | A | x"));
        playlist.findViewById(R.id.play_all_fab).performClick();
        TestDevice.idle();
        // Play-all queues both tracks and plays the first one, C.
        assertEquals(2, HomeActivity.queue.getItems().size());
        assertEquals("C", HomeActivity.currentSong.getTitle());
    }

    /** Search narrows by title; a pick made in the narrowed list stays picked; Clear; an empty Save. */
    @Test
    public void newPlaylistSearchPicksAndClear() {
        home.findViewById(R.id.home_playlists_icon).performClick();
        TestDevice.idle();
        RecyclerView songs = home.findViewById(R.id.add_to_playlist_recycler);
        TextView count = home.findViewById(R.id.number_selected_songs);
        ((EditText) home.findViewById(R.id.add_to_playlist_search)).setText(" d");
        TestDevice.idle();
        assertEquals("D | ", TestDevice.texts(songs).substring(0, 4));
        assertEquals(1, songs.getAdapter().getItemCount());
        TestDevice.tap(songs, 0);
        assertEquals("1 selected", count.getText().toString());
        ((EditText) home.findViewById(R.id.add_to_playlist_search)).setText("");
        TestDevice.idle();
        assertEquals(6, songs.getAdapter().getItemCount());
        // Back in the full list, D is row 3, and its box must still be checked from the pick made
        // while filtered.
        CheckBox picked = songs.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.is_selected_checkbox);
        assertTrue(picked.isChecked());
        home.findViewById(R.id.clear_selected_songs_text).performClick();
        TestDevice.idle();
        assertEquals("0 selected", count.getText().toString());
        assertFalse(picked.isChecked());
        home.findViewById(R.id.save_playlist_fab).performClick();
        TestDevice.idle();
        // With nothing picked, Save shows no dialog and stores no playlist.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, HomeActivity.playlistStore.getPlaylists().size());
    }

    @Test
    public void anEmptyPlaylistOpens() {
        HomeActivity.playlistStore.getPlaylists().add(new Playlist("Empty", null));
        home.refreshPlaylists();
        TestDevice.idle();
        TestDevice.tap(home.findViewById(R.id.playlist_home), 0);
        // The header reads "0 Song" for zero tracks; the singular form is the one expected here.
        assertEquals("0 Song", ((TextView) home.findViewById(R.id.playlist_tracks_text)).getText().toString());
    }

    /** Swiping a track updates the header; swiping the last one leaves and deletes that playlist. */
    @Test
    public void swipingTheLastTrackDeletesThePlaylist() {
        for (String name : new String[]{"Mix", "Gone"}) {
            Playlist playlist = new Playlist(name, null);
            // Mix gets the first queue item and Gone gets the first two, so Gone opens as row 1
            // with "2 Songs".
            playlist.getTracks().addAll(HomeActivity.queue.getItems().subList(0, name.equals("Mix") ? 1 : 2));
            HomeActivity.playlistStore.getPlaylists().add(playlist);
        }
        home.refreshPlaylists();
        TestDevice.idle();
        TestDevice.tap(home.findViewById(R.id.playlist_home), 1);
        RecyclerView tracks = home.findViewById(R.id.view_playlist_recycler);
        TextView header = home.findViewById(R.id.playlist_tracks_text);
        assertEquals("2 Songs", header.getText().toString());
        swipe(tracks, 0);
        assertEquals("1 Song", header.getText().toString());
        swipe(tracks, 0);
        // Swiping the last track closes the playlist screen and deletes Gone, leaving only Mix on
        // home; the deletion holds after a restart.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.section_container));
        assertEquals("Mix | ", TestDevice.texts(home.findViewById(R.id.playlist_home)));

        TestDevice.startHome();
        assertEquals(1, HomeActivity.playlistStore.getPlaylists().size());
        assertEquals("Mix", HomeActivity.playlistStore.getPlaylists().get(0).getName());
    }

    /** Played from the home list: A, C, A again; Recents lists A, C; a swipe there updates the home preview. */
    @Test
    public void recentsListsPlayedTracksNewestFirstAndSwipesReachHome() {
        for (int position : new int[]{0, 2, 0}) TestDevice.tap(home.findViewById(R.id.localMusicList_home), position);
        home.findViewById(R.id.home_recents_icon).performClick();
        TestDevice.idle();
        RecyclerView recents = home.findViewById(R.id.view_recent_recycler);
        // A, played last, comes first and appears only once.
        assertEquals("A | x | C | x | ", TestDevice.texts(recents));
        // Removing A in Recents must also drop it from home's recents preview after going back.
        swipe(recents, 0);
        home.onBackPressed();
        TestDevice.idle();
        assertEquals("C | ", TestDevice.texts(home.findViewById(R.id.recentsMusicList_home)));
    }

    /** A tapped recent is looked for in the queue by its file: a queued song with its title is another song. */
    @Test
    public void aTappedRecentPlaysItsOwnFile() throws Exception {
        // This second song titled A lives in another folder; its recent entry holds that file's
        // path.
        String path = TestDevice.addSong("M/A.mp3", "A", "y", "Two", 5000).getAbsolutePath();
        HomeActivity.recentsStore.getItems().add(new QueueItem(true, new Song("A", "y", "Two", path, 5000), null));
        home.findViewById(R.id.home_recents_icon).performClick();
        TestDevice.idle();
        TestDevice.tap(home.findViewById(R.id.view_recent_recycler), 0);
        // The player must load the tapped recent's own file, not the queued A from folder L.
        assertEquals(DataSource.toDataSource(path), shadowOf(PlayerFragment.mediaPlayer).getDataSource());
        // No queued item has that file, so the song is added, making seven items.
        assertEquals(7, HomeActivity.queue.getItems().size());
    }

    /** No recents: the placeholder, no play-all. Played A, C: play-all makes C, A the queue and plays one. */
    @Test
    public void recentsPlayAllReplacesTheQueue() {
        home.findViewById(R.id.home_recents_icon).performClick();
        TestDevice.idle();
        // With no recents, the placeholder shows and the play-all button is hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_recents_content).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.play_all_fab_recent).getVisibility());
        home.onBackPressed();
        TestDevice.idle();
        for (int position : new int[]{0, 2}) TestDevice.tap(home.findViewById(R.id.localMusicList_home), position);
        home.findViewById(R.id.home_recents_icon).performClick();
        TestDevice.idle();
        home.findViewById(R.id.play_all_fab_recent).performClick();
        TestDevice.idle();
        List<QueueItem> items = HomeActivity.queue.getItems();
        // Size and the first two titles are checked in one string: 2 items, C then A, newest
        // first.
        assertEquals("2CA", items.size() + items.get(0).getSong().getTitle() + items.get(1).getSong().getTitle());
        assertSame(items.get(HomeActivity.queuePosition).getSong(), HomeActivity.currentSong);
        assertTrue(PlayerFragment.mediaPlayer.isPlaying());
    }

    @Test
    public void pickedColourIsReadBackByANewHome() {
        home.openSection("settings");
        TestDevice.idle();
        home.findViewById(R.id.theme_card).performClick();
        TestDevice.idle();
        View sheet = home.findViewById(R.id.layout_bottomsheet_colorpicker);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        ((GridView) home.findViewById(R.id.gridview_cp)).getChildAt(3).findViewById(R.id.img_colorselection_row).performClick();
        assertEquals(View.GONE, sheet.getVisibility());
        // The expected colour is ColorPalette's entry 3, parsed the same way.
        int picked = Color.parseColor(ColorPalette.getColors().get(3));
        assertEquals(picked, ((ColorDrawable) HomeActivity.topLayout.getBackground()).getColor());

        TestDevice.startHome();
        assertEquals(picked, ((ColorDrawable) HomeActivity.topLayout.getBackground()).getColor());
    }

    @Test
    public void eachLinkOpensOnceForADoubleTap() {
        home.openSection("settings");
        TestDevice.idle();
        // Each entry is the expected URL prefix for the link at the same index in links.
        String[] opened = {home.getString(R.string.privacy_url), AppConstants.DEVELOPER_URL, "market://"};
        int[] links = {R.id.layout_privacypolicy_st, R.id.layout_moreapps_st, R.id.layout_rateus_st};
        for (int i = 0; i < links.length; i++) {
            // The main looper advances two seconds before each pair of clicks, and the two clicks
            // follow each other with no time between them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            home.findViewById(links[i]).performClick();
            home.findViewById(links[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith(opened[i]));
            // The two clicks must have started exactly one intent.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    /** As ItemTouchHelper reports a swipe to the list's callback. */
    private static void swipe(RecyclerView list, int position) {
        // The swipe is reported as LEFT, and idling lets the adapter's updates run before callers
        // assert.
        new ItemTouchHelperCallback((ItemTouchListener) list.getAdapter())
                .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        TestDevice.idle();
    }
}
