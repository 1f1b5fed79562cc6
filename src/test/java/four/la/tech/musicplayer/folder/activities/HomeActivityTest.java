/*
 * Covers HomeActivity from scanned storage through kept state. It checks how songs are listed and
 * grouped by folder, album and artist, and the empty views. It also checks how taps on rows, the
 * drawer and Back open and close sections and the full player. It checks that a saved playlist,
 * the queue position and the theme colour return after a restart. startHome resets HomeActivity's
 * static fields before each start, so what comes back after a restart comes from Prefs and
 * storage.
 */
package four.la.tech.musicplayer.folder.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.TestDevice;
import four.la.tech.musicplayer.folder.fragments.RecentsFragment.RecentsFragment;
import four.la.tech.musicplayer.folder.fragments.SettingsFragment.SettingsFragment;
import four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment.ViewPlaylistFragment;
import four.la.tech.musicplayer.folder.models.Playlist;
import four.la.tech.musicplayer.folder.models.Song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Prefs keeps its first context for the whole run, so playlists and queues kept by earlier
        // tests would otherwise show up here.
        TestDevice.forgetKept();
    }

    /** Home lists the scanned songs in the palette's first colour; a section opens and Back closes it. */
    @Test
    public void homeListsTheScannedSongs() throws Exception {
        TestDevice.addSong("Rock/a.mp3", "Alpha", "Ann", "One", 5000);
        TestDevice.addSong("Jazz/b.mp3", "Beta", "Bob", "Two", 6000);
        HomeActivity home = TestDevice.startHome().get();
        String texts = TestDevice.texts(home.findViewById(R.id.localMusicList_home));
        assertTrue(texts, texts.contains("Alpha") && texts.contains("Beta"));
        // Rock and Jazz give two folders.
        assertEquals(2, HomeActivity.folderRepository.getFolders().size());
        assertEquals(Color.parseColor("#f44336"),
                ((ColorDrawable) home.findViewById(R.id.home_top_layout).getBackground()).getColor());

        home.findViewById(R.id.home_recents_icon).performClick();
        TestDevice.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.section_container) instanceof RecentsFragment);
        home.onBackPressed();
        TestDevice.idle();
        // Back hides the section container rather than leaving the fragment visible.
        assertEquals(View.GONE, home.findViewById(R.id.section_container).getVisibility());
    }

    /** Songs are grouped by folder, album and artist; a file without tags gets its name and "Unknown". */
    @Test
    public void scanGroupsSongsAndFillsMissingTags() throws Exception {
        TestDevice.addSong("Rock/a.mp3", "Alpha", "Ann", "One", 5000);
        TestDevice.addSong("Rock/b.mp3", "Beta", "Ann", "Two", 6000);
        TestDevice.addSong("Jazz/untagged.mp3", null, null, null, 7000);
        // Not an audio file: the scan counts three songs, not four.
        TestDevice.addSong("Jazz/notes.txt", "Not a song", null, null, 0);
        TestDevice.startHome();
        assertEquals(3, HomeActivity.localSongs.size());
        // The test expects the untagged file third in scan order.
        Song untagged = HomeActivity.localSongs.get(2);
        // The title falls back to the file name without its extension; a missing artist or album
        // becomes "Unknown".
        assertEquals("untagged Unknown Unknown", untagged.getTitle() + " " + untagged.getArtist() + " " + untagged.getAlbum());
        assertEquals("[Rock 2, Jazz 1]", groups(HomeActivity.folderRepository.getFolders()));
        // Every song has a different album value, so there are three groups of one each.
        assertEquals("[One 1, Two 1, Unknown 1]", groups(HomeActivity.albumList));
        assertEquals("[Ann 2, Unknown 1]", groups(HomeActivity.artistList));
    }

    /**
     * Taps on the home lists play a song, play a recent and open a playlist; a playlist, the queue
     * and its position and the kept theme colour are there again after a restart. Back closes the
     * section, then the full player.
     */
    @Test
    public void keptPlaylistAndQueueSurviveARestart() throws Exception {
        TestDevice.addSong("Rock/a.mp3", "Alpha", "Ann", "One", 5000);
        TestDevice.addSong("Rock/b.mp3", "Beta", "Ann", "One", 6000);
        ActivityController<HomeActivity> first = TestDevice.startHome();
        HomeActivity home = first.get();
        TestDevice.tap(home.findViewById(R.id.localMusicList_home), 0);
        TestDevice.tap(home.findViewById(R.id.localMusicList_home), 1);
        // Positions are zero-based: tapping the second row makes position 1 current.
        assertEquals(1, HomeActivity.queuePosition);
        home.onSaveClicked();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("Mix");
        // The positive button saves the current queue as a playlist named "Mix".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Written straight to prefs, so only the restart below can make home apply it.
        PrefUtils.saveInt(PrefUtils.THEME_COLOR_KEY, Color.parseColor("#4caf50"), RuntimeEnvironment.getApplication());
        TestDevice.idle();
        // A full destroy; the next startHome also resets the statics, as a new process would.
        first.pause().stop().destroy();

        home = TestDevice.startHome().get();
        assertEquals(2, HomeActivity.queue.getItems().size());
        assertEquals(1, HomeActivity.queuePosition);
        assertEquals(Color.parseColor("#4caf50"),
                ((ColorDrawable) home.findViewById(R.id.home_top_layout).getBackground()).getColor());
        assertTrue(TestDevice.texts(home.findViewById(R.id.now_playing_layout)).contains("Beta"));
        // Recents list the latest song first. texts joins with " | " and leaves a trailing
        // separator.
        assertEquals("Beta | Alpha | ", TestDevice.texts(home.findViewById(R.id.recentsMusicList_home)));
        assertTrue(TestDevice.texts(home.findViewById(R.id.playlist_home)).contains("Mix"));

        TestDevice.tap(home.findViewById(R.id.recentsMusicList_home), 1);
        // Playing a recent moves the position to that song's place in the queue: Alpha is at 0.
        assertEquals(0, HomeActivity.queuePosition);
        assertEquals("Alpha", HomeActivity.currentSong.getTitle());
        TestDevice.tap(home.findViewById(R.id.playlist_home), 0);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.section_container) instanceof ViewPlaylistFragment);
        assertEquals("Mix", HomeActivity.currentPlaylist.getName());
        assertEquals(2, HomeActivity.currentPlaylist.getTracks().size());

        // The first Back closes the playlist section; the full player is opened only after that.
        home.onBackPressed();
        TestDevice.idle();
        home.findViewById(R.id.now_playing_layout).performClick();
        assertTrue(home.playerFragment.isExpanded());
        home.onBackPressed();
        // With the player expanded, Back collapses it before anything else and the section stays
        // closed.
        assertFalse(home.playerFragment.isExpanded());
        assertEquals(View.GONE, home.findViewById(R.id.section_container).getVisibility());
    }

    /** Nothing on the storage and nothing kept: the three empty views, no now-playing bar. */
    @Test
    public void emptyStorageShowsTheEmptyViews() {
        HomeActivity home = TestDevice.startHome().get();
        for (int id : new int[]{R.id.local_empty_home, R.id.recents_empty_home, R.id.playlist_empty_home}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, home.findViewById(R.id.localMusicList_home).getVisibility());
        // The now-playing bar is INVISIBLE, not GONE, so it still takes its space in the layout.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.now_playing_layout).getVisibility());
    }

    /** The drawer opens Settings in a section and starts Trending apps. */
    @Test
    public void drawerOpensSettingsAndTrendingApps() {
        HomeActivity home = TestDevice.startHome().get();
        // performIdentifierAction goes through the drawer's item listener, just as a tap on the
        // menu item would.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        TestDevice.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.section_container) instanceof SettingsFragment);
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_trending_apps, 0);
        // Trending apps is started as its own activity, not shown in the section container.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrendingAppActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Formats each list as name and song count. For example, folders Rock with 2 songs and Jazz
     * with 1 give "[Rock 2, Jazz 1]".
     */
    private static String groups(List<Playlist> lists) {
        StringBuilder out = new StringBuilder();
        for (Playlist p : lists) out.append(out.length() == 0 ? "" : ", ").append(p.getName()).append(' ').append(p.getSongs().size());
        return "[" + out + "]";
    }
}
