/*
 * Holds the music state as static fields that the fragments and the broadcast receiver read and
 * change, and routes every fragment callback into a few steps: openSection for navigation,
 * startPlayback for playing the item at queuePosition, and the SaveTask subclasses for persisting.
 * onCreate finds the views, wires the home entries, then starts LoadTask, which scans storage and
 * restores the kept lists on a background thread before HomeInitializer runs on the UI thread.
 * startPlayback and togglePlayer use playerFragContainer and playerFragment, which initPlayer
 * sets, so initPlayer has to run before either. Each change to the queue, history, favourites or
 * playlists starts the matching SaveTask, which turns the list into JSON on the UI thread and
 * writes it through Prefs in the background.
 */
package four.la.tech.musicplayer.folder.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import four.la.tech.musicplayer.folder.Prefs;
import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.adapters.home.LocalMusicAdapter;
import four.la.tech.musicplayer.folder.adapters.home.PlaylistAdapter;
import four.la.tech.musicplayer.folder.adapters.home.RecentsAdapter;
import four.la.tech.musicplayer.folder.data.ColorHolder;
import four.la.tech.musicplayer.folder.data.ColorPalette;
import four.la.tech.musicplayer.folder.data.FavoritePlaylistStore;
import four.la.tech.musicplayer.folder.data.MediaStore;
import four.la.tech.musicplayer.folder.data.MusicRepository;
import four.la.tech.musicplayer.folder.data.PlayerSettings;
import four.la.tech.musicplayer.folder.data.PlaylistStore;
import four.la.tech.musicplayer.folder.fragments.AllFoldersFragment.FolderFragment;
import four.la.tech.musicplayer.folder.fragments.FolderContentFragment.FolderContentFragment;
import four.la.tech.musicplayer.folder.fragments.LocalMusicFragments.AlbumFragment;
import four.la.tech.musicplayer.folder.fragments.LocalMusicFragments.ArtistFragment;
import four.la.tech.musicplayer.folder.fragments.LocalMusicFragments.LocalMusicFragment;
import four.la.tech.musicplayer.folder.fragments.LocalMusicFragments.LocalTabsFragment;
import four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment.NewPlaylistFragment;
import four.la.tech.musicplayer.folder.fragments.PlayerFragment.PlayerFragment;
import four.la.tech.musicplayer.folder.fragments.QueueFragment.QueueFragment;
import four.la.tech.musicplayer.folder.fragments.RecentsFragment.RecentsFragment;
import four.la.tech.musicplayer.folder.fragments.SettingsFragment.SettingsFragment;
import four.la.tech.musicplayer.folder.fragments.ViewAlbumFragment.ViewAlbumFragment;
import four.la.tech.musicplayer.folder.fragments.ViewArtistFragment.ViewArtistFragment;
import four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment.ViewPlaylistFragment;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.models.FileTrack;
import four.la.tech.musicplayer.folder.models.MusicQueue;
import four.la.tech.musicplayer.folder.models.Playlist;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;
import four.la.tech.musicplayer.folder.notificationManager.AudioPlayerBroadcastReceiver;
import four.la.tech.musicplayer.folder.notificationManager.MediaPlayerService;
import four.la.tech.musicplayer.folder.player.PlayerFragmentProvider;
import four.la.tech.musicplayer.folder.utils.DimensionUtils;

/**
 * The hub: holds the shared music state, shows the home lists and the sections, hosts the player
 * and takes the callbacks of every fragment. Its LoadTask scans and restores, then runs
 * HomeInitializer.
 */
public class HomeActivity extends AppCompatActivity implements FolderFragment.FolderClickListener,
        FolderContentFragment.FolderActionListener, AlbumFragment.AlbumListener, ArtistFragment.ArtistListener,
        LocalMusicFragment.LocalMusicListener, NewPlaylistFragment.PlaylistActionListener,
        QueueFragment.QueueActionListener, RecentsFragment.RecentsListener, SettingsFragment.ThemeListener,
        ViewPlaylistFragment.PlaylistActionListener,
        four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment.PlaylistAdapter.EmptyListener,
        AudioPlayerBroadcastReceiver.PlaybackControl, PlayerFragmentProvider, PlayerFragment.PlayerCallback,
        ViewAlbumFragment.AlbumSongsListener, ViewArtistFragment.ArtistSongsListener {

    /**
     * Prefs keys, each holding one JSON string: the playlists as an array of {name, items}, the
     * favourites and recents as arrays of items, and the queue as an object {position, items}; the
     * SaveTask subclasses write them and LoadTask reads them back.
     */
    static final String KEY_PLAYLISTS = "saved_playlists";
    static final String KEY_FAVOURITES = "saved_favourites";
    static final String KEY_RECENTS = "saved_recents";
    static final String KEY_QUEUE = "saved_queue";

    // The shared music state (one field for each thing).
    public static MusicQueue queue = new MusicQueue();
    /**
     * The queue order from before shuffleQueue; it is non-null only from a shuffle until
     * unshuffleQueue or clear, and unshuffleQueue does nothing while it is null.
     */
    public static MusicQueue originalQueue;
    /**
     * Index into queue.getItems() of the item startPlayback plays; callers set it first and then
     * call startPlayback, and startPlayback checks only that the queue is not empty, so it has to
     * stay within 0 to size - 1.
     */
    public static int queuePosition;
    /**
     * True until the first startPlayback and again after clear; while it is true
     * insertAfterCurrent appends to the end of the queue instead of after queuePosition.
     */
    public static boolean isPlayerHidden = true;
    public static int themeColor;
    public static Song currentSong;
    public static FileTrack currentFileTrack;
    /**
     * Tells which of currentSong and currentFileTrack describes the item now loaded; startPlayback
     * sets all three from the same QueueItem.
     */
    public static boolean currentIsSong;
    public static boolean playbackPaused;
    public static List<Song> localSongs = new ArrayList<>();
    /**
     * Play history, newest first, with each path in it at most once, as recordRecent keeps it.
     */
    public static MusicQueue recentsStore = new MusicQueue();
    /**
     * The first ten history items at most, rebuilt from recentsStore by refreshPlaylists for the
     * home list.
     */
    public static List<QueueItem> recentsPreview = new ArrayList<>();
    public static PlaylistStore playlistStore = new PlaylistStore();
    /**
     * An empty repository built from nulls until LoadTask puts the scanned folders in its place.
     */
    public static MusicRepository folderRepository = new MusicRepository(null, null);
    /**
     * The folder, album, artist and playlist last chosen; they are set before their section opens,
     * and onSongOptionSelected and the add and play callbacks read their songs from them.
     */
    public static Playlist currentFolder, albumSongList, currentArtist, currentPlaylist;
    public static int currentPlaylistIndex;
    public static List<Playlist> albumList = new ArrayList<>(), artistList = new ArrayList<>();
    public static FavoritePlaylistStore favoritePlaylistStore = new FavoritePlaylistStore();
    /**
     * Songs picked for a new playlist; onSave turns them into one and both onSave and onCancel
     * empty the list.
     */
    public static List<Song> selectedSongs = new ArrayList<>();
    public static ColorHolder colorHolder;
    public static int secondaryColor, accentColor;
    public static float accentHue, screenDensity;
    /**
     * skipRequested and replayRequested are one-shot requests that onComplete reads and resets
     * when it chooses the next item.
     */
    public static boolean fullScreen, repeatOne, repeatAll, shuffleEnabled, skipRequested, replayRequested;
    public static boolean dragDisabled, playingIndicatorHidden, swipeLockEnabled;
    public static int swipeLockedItem = -1;
    /**
     * Static copy of playerFragment, set in initPlayer.
     */
    public static PlayerFragment player;
    public static View topLayout;
    static MediaStore mediaStore;
    static PlayerSettings playerSettings;
    static boolean settingsEnabled, settingsRestored;
    static short[] storedLevels;
    static short storedStrength, storedPreset, storedReverb;

    public PlayerFragment playerFragment;
    public boolean layoutLocked;
    public RecyclerView.Adapter trackAdapter;
    public final ThemeUpdater themeUpdater = new ThemeUpdater();
    public ImageView folderIcon, localIcon, recentsIcon, playlistIcon;
    public View nowPlayingLayout;
    Context context;
    ImageLoader imageLoader;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    ImageView nowPlayingArt;
    TextView nowPlayingTitle;
    View playerFragContainer, sectionContainer, accentView;
    View localMusicEmptyView, recentsEmptyView, playlistEmptyView;
    RecyclerView localMusicRecyclerView, recentsRecyclerView, playlistRecyclerView;
    public RecentsAdapter recentsPreviewAdapter;
    PlaylistAdapter playlistAdapter;
    LocalMusicAdapter localMusicAdapter;
    /**
     * Created while the activity is built on the main thread, so runnables posted to it run on the
     * UI thread after the current message.
     */
    final Handler mHandler = new Handler();
    String accentColorCode = ColorPalette.getPairedColors().get(0);
    final Runnable colorUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // The accent the player's progress bars use, and its hue.
            accentColor = Color.parseColor(accentColorCode);
            // Color.colorToHSV fills hue, saturation and value, with the hue in degrees from 0 to
            // below 360.
            float[] hsv = new float[3];
            Color.colorToHSV(accentColor, hsv);
            accentHue = hsv[0];
        }
    };
    /**
     * True from the first startPlayback until clear; openPlayer only starts playback while it is
     * false.
     */
    private boolean trackLoaded;
    /**
     * Non-null only while the service is bound and connected, which is also what decides whether
     * onDestroy unbinds.
     */
    private MediaPlayerService playerService;
    /**
     * Registered once, by the first startPlayback, and unregistered in onDestroy.
     */
    private AudioPlayerBroadcastReceiver controlReceiver;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder type leaves playerService null, so updateNotification keeps doing
            // nothing.
            if (!(binder instanceof MediaPlayerService.LocalBinder)) return;
            playerService = ((MediaPlayerService.LocalBinder) binder).getService();
            // The service gets this activity first, so the notification update right after already
            // has a host to read from.
            playerService.attachPlayerHost(HomeActivity.this);
            updateNotification();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the field null, updateNotification does nothing and onDestroy skips
            // unbindService.
            playerService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        imageLoader = new ImageLoader(this);
        // Kept in a static for code that turns dp values into pixels without a Context.
        screenDensity = getResources().getDisplayMetrics().density;
        drawerLayout = findViewById(R.id.home_drawer_layout);
        navigationView = findViewById(R.id.home_navigation);
        // The first header view of the drawer, kept for recolouring.
        accentView = navigationView.getHeaderView(0);
        topLayout = findViewById(R.id.home_top_layout);
        folderIcon = findViewById(R.id.home_folders_icon);
        localIcon = findViewById(R.id.home_local_icon);
        recentsIcon = findViewById(R.id.home_recents_icon);
        playlistIcon = findViewById(R.id.home_playlists_icon);
        recentsEmptyView = findViewById(R.id.recents_empty_home);
        playlistEmptyView = findViewById(R.id.playlist_empty_home);
        localMusicEmptyView = findViewById(R.id.local_empty_home);
        nowPlayingLayout = findViewById(R.id.now_playing_layout);
        nowPlayingArt = findViewById(R.id.now_playing_art);
        nowPlayingTitle = findViewById(R.id.now_playing_title);
        sectionContainer = findViewById(R.id.section_container);

        folderIcon.setOnClickListener(new AllFoldersClickListener(this));
        localIcon.setOnClickListener(new LocalMusicClickListener(this));
        recentsIcon.setOnClickListener(v -> openSection("recents"));
        playlistIcon.setOnClickListener(v -> openSection("playlists"));
        nowPlayingLayout.setOnClickListener(new NowPlayingClickListener(this));
        nowPlayingArt.setOnClickListener(new PlayerOpenClickListener(this));
        findViewById(R.id.home_drawer_btn).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        // The section container shows only while a section is open, so it never blocks the home
        // lists.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> sectionContainer.setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE));

        // Started last so every view field above is set before its onPostExecute runs
        // HomeInitializer on the UI thread.
        new LoadTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        // Both are set up lazily by startPlayback, so they are only released when playback has
        // started.
        if (controlReceiver != null) unregisterReceiver(controlReceiver);
        if (playerService != null) unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Back closes the drawer, then the open section, then the full player, then leaves.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Popping fires the back stack listener above, which hides the section container once
            // the count reaches zero.
            getSupportFragmentManager().popBackStack();
        } else if (playerExpanded()) {
            togglePlayer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returning true marks the tapped entry as selected; items other than settings and trending
     * apps only close the drawer.
     */
    private boolean onDrawerItemSelected(MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        if (item.getItemId() == R.id.nav_settings) {
            openSection("settings");
        } else if (item.getItemId() == R.id.nav_trending_apps) {
            startActivity(new Intent(this, TrendingAppActivity.class));
        }
        return true;
    }

    /**
     * Opens a section over the home screen, with a back stack entry. "allFolders", "local",
     * "recents" and "playlists" are the four home entries; the others open from inside sections.
     */
    public void openSection(String section) {
        Fragment fragment;
        // Any section name not listed, "settings" included, falls to SettingsFragment.
        switch (section) {
            case "allFolders": fragment = new FolderFragment(); break;
            case "local": fragment = new LocalTabsFragment(); break;
            case "recents": fragment = new RecentsFragment(); break;
            case "playlists": fragment = new NewPlaylistFragment(); break;
            case "folder": fragment = new FolderContentFragment(); break;
            case "album": fragment = new ViewAlbumFragment(); break;
            case "artist": fragment = new ViewArtistFragment(); break;
            case "playlist": fragment = new ViewPlaylistFragment(); break;
            case "queue": fragment = new QueueFragment(); break;
            default: fragment = new SettingsFragment(); break;
        }
        // Shown at once because the back stack listener only runs after the commit, which happens
        // later.
        sectionContainer.setVisibility(View.VISIBLE);
        // replace keeps one section fragment in the container, and each call adds a back stack
        // entry named after the section, so opening a folder from the folder list needs two
        // presses of Back to get home.
        getSupportFragmentManager().beginTransaction().replace(R.id.section_container, fragment)
                .addToBackStack(section).commit();
    }

    private Fragment openFragment() {
        // Returns whichever section fragment is showing, or null; callers test it with instanceof,
        // which is false for null.
        return getSupportFragmentManager().findFragmentById(R.id.section_container);
    }

    /** Adds PlayerFragment to the bottom container; it stays hidden until a track plays. */
    public void initPlayer() {
        playerFragContainer = findViewById(R.id.player_frag_container);
        playerFragment = new PlayerFragment();
        player = playerFragment;
        isPlayerHidden = true;
        // commitNow attaches the fragment before this method returns, so it exists before the
        // container is hidden and before any playCurrent call.
        getSupportFragmentManager().beginTransaction().add(R.id.player_frag_container, playerFragment).commitNow();
        playerFragContainer.setVisibility(View.GONE);
    }

    /** Expands the player over the screen, or collapses it to its 65 dp mini bar. */
    public void togglePlayer() {
        boolean expand = !playerExpanded();
        ViewGroup.LayoutParams params = playerFragContainer.getLayoutParams();
        // MATCH_PARENT fills the screen; otherwise the height is 65 dp turned into pixels for this
        // display.
        params.height = expand ? ViewGroup.LayoutParams.MATCH_PARENT : DimensionUtils.dpToPx(65, this);
        playerFragContainer.setLayoutParams(params);
        playerFragment.setExpanded(expand);
    }

    private boolean playerExpanded() {
        // False until initPlayer has run, so Back and the toggles treat the player as collapsed.
        return playerFragment != null && playerFragment.isExpanded();
    }

    /** Opens the full player at the given queue position, loading that track if none is loaded. */
    public void openPlayer(int position) {
        // When a track is already loaded, only the position changes here and the track that is
        // playing keeps playing.
        queuePosition = position;
        if (!trackLoaded) startPlayback();
        if (!playerExpanded()) togglePlayer();
    }

    /**
     * Plays queue.getItems().get(queuePosition): loads it into the player, records it in the
     * history, shows the player and the now-playing bar, and starts the service and controls.
     */
    void startPlayback() {
        // An empty queue leaves the player and all state as they are.
        if (queue.getItems().isEmpty()) return;
        QueueItem item = queue.getItems().get(queuePosition);
        // The current-track statics are set before playCurrent, so anything that reads them during
        // that call sees the new item.
        currentIsSong = item.isSong();
        currentSong = item.getSong();
        currentFileTrack = item.getFileTrack();
        playbackPaused = false;
        isPlayerHidden = false;
        trackLoaded = true;
        playerFragContainer.setVisibility(View.VISIBLE);
        playerFragment.playCurrent();
        // Moves the item to the head of the history, saves it and refreshes the home lists.
        recordRecent(item);
        // An open queue list is redrawn for the new position.
        if (openFragment() instanceof QueueFragment) ((QueueFragment) openFragment()).refreshList();
        showNowPlaying();
        // Saves the queue together with the new queuePosition.
        new QueueLoadTask().execute();
        // The three control actions share one receiver, created and registered on the first
        // playback only.
        if (controlReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("folder.ets.ets.photo.ACTION_PLAY_PAUSE");
            filter.addAction("folder.ets.ets.photo.ACTION_NEXT");
            filter.addAction("folder.ets.ets.photo.ACTION_PREV");
            controlReceiver = new AudioPlayerBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver casts the context it gets to PlaybackControl, which this is.
                    super.onReceive(HomeActivity.this, intent);
                }
            };
            registerReceiver(controlReceiver, filter);
        }
        Intent intent = new Intent(this, MediaPlayerService.class);
        // startService keeps the service running on its own, and the bind is only asked for while
        // no connection is held.
        startService(intent);
        if (playerService == null) bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** Plays an item: from its place when it is queued, otherwise put after the current item. */
    void playItem(QueueItem item) {
        // Items match by path, so a track already queued plays from its place instead of being
        // added again.
        int index = indexOf(queue.getItems(), item);
        // Example: queue [a, b, c] playing b at 1 and d not queued: d goes to index 2, giving [a,
        // b, d, c], and queuePosition becomes 2.
        queuePosition = index >= 0 ? index : insertAfterCurrent(item);
        startPlayback();
    }

    /**
     * Puts the item after the current one, or at the end while the player is hidden, and returns
     * its index.
     */
    public static int insertAfterCurrent(QueueItem item) {
        List<QueueItem> items = queue.getItems();
        // Example: an empty queue gives 0; three items with the player hidden give 3; three items
        // playing index 1 give 2.
        int index = items.isEmpty() || isPlayerHidden ? items.size() : queuePosition + 1;
        items.add(index, item);
        return index;
    }

    public static String pathOf(QueueItem item) {
        // The path is the identity of an item for every comparison made through indexOf.
        return item.isSong() ? item.getSong().getPath() : item.getFileTrack().getPath();
    }

    /**
     * Returns the index of the first item with the same path, or -1 when none has it.
     */
    public static int indexOf(List<QueueItem> items, QueueItem item) {
        for (int i = 0; i < items.size(); i++)
            if (pathOf(items.get(i)).equals(pathOf(item))) return i;
        return -1;
    }

    /** Moves the played item to the front of the history, once, and keeps it. */
    private void recordRecent(QueueItem item) {
        // Example: history [x, y, z] and y played again gives [y, x, z]; a new w gives [w, x, y,
        // z].
        List<QueueItem> items = recentsStore.getItems();
        int index = indexOf(items, item);
        if (index >= 0) items.remove(index);
        items.add(0, item);
        new HistoryLoadTask().execute();
        // An open history section is redrawn here, the home preview by refreshPlaylists below.
        if (openFragment() instanceof RecentsFragment) ((RecentsFragment) openFragment()).adapter.notifyDataSetChanged();
        refreshPlaylists();
    }

    private void showNowPlaying() {
        // Same guard as startPlayback; queuePosition is read unchecked.
        if (queue.getItems().isEmpty()) return;
        QueueItem item = queue.getItems().get(queuePosition);
        imageLoader.displayImage(pathOf(item), nowPlayingArt);
        nowPlayingTitle.setText(item.isSong() ? item.getSong().getTitle() : item.getFileTrack().getTitle());
        nowPlayingLayout.setVisibility(View.VISIBLE);
    }

    /** Rebuilds the recents preview and refreshes the three home lists and their empty views. */
    public void refreshPlaylists() {
        // Nothing happens until the home lists are assigned; only the recents list is checked, so
        // the playlist and local lists must be assigned with it.
        if (recentsRecyclerView == null) return;
        recentsPreview.clear();
        // Example: 25 history items give a preview of the first 10, and 3 items give all 3; addAll
        // copies them out of the subList view.
        recentsPreview.addAll(recentsStore.getItems().subList(0, Math.min(10, recentsStore.getItems().size())));
        showList(recentsRecyclerView, recentsEmptyView, recentsPreview.size());
        showList(playlistRecyclerView, playlistEmptyView, playlistStore.getPlaylists().size());
        showList(localMusicRecyclerView, localMusicEmptyView, localSongs.size());
    }

    private static void showList(RecyclerView list, View emptyView, int size) {
        // Each list has to have its adapter set already.
        list.getAdapter().notifyDataSetChanged();
        list.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        // The empty view is made INVISIBLE rather than GONE, so it keeps its space while the list
        // shows.
        emptyView.setVisibility(size == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** After a queue row moved or left: an emptied queue stops the player. */
    public void onQueueChanged() {
        if (queue.getItems().isEmpty()) clear();
        else {
            // Example: five items playing index 4, one removed: four remain and the position
            // becomes min(4, 3) = 3; playback is not restarted, only the now-playing bar changes.
            queuePosition = Math.min(queuePosition, queue.getItems().size() - 1);
            showNowPlaying();
        }
    }

    public void onSnapPositionChanged(int position) {
        // The snapped row becomes the current item and plays at once.
        queuePosition = position;
        startPlayback();
    }

    /**
     * An option from a song sheet. The item is taken from the list the sheet was opened on:
     * "Folder", "Recents", "Album" or "Artist".
     */
    public void onSongOptionSelected(int position, String label, String source, boolean isSong) {
        QueueItem item;
        // "Recents" reuses the stored item itself; the other sources wrap their song in a new song
        // item, and any source not listed reads from currentFolder.
        switch (source) {
            case "Recents": item = recentsStore.getItems().get(position); break;
            case "Album": item = new QueueItem(true, albumSongList.getSongs().get(position), null); break;
            case "Artist": item = new QueueItem(true, currentArtist.getSongs().get(position), null); break;
            default: item = new QueueItem(true, currentFolder.getSongs().get(position), null); break;
        }
        // Any label not listed adds to the favourites.
        switch (label) {
            case "Play":
                playItem(item);
                break;
            case "Play Next":
                // With the player hidden this appends to the end, as insertAfterCurrent does.
                insertAfterCurrent(item);
                new QueueLoadTask().execute();
                break;
            case "Add to Queue":
                queue.getItems().add(item);
                new QueueLoadTask().execute();
                break;
            case "Add to Playlist":
                addToPlaylist(item);
                break;
            default:
                // Favourites are matched by path, so a track already there is not added twice, yet
                // they are saved and the message shows either way.
                if (indexOf(favoritePlaylistStore.getItems(), item) < 0) favoritePlaylistStore.getItems().add(item);
                new FavoriteSyncTask().execute();
                SnackbarUtils.showSnackbar(this, "Added to favourites");
                break;
        }
    }

    public PlayerFragment getPlayerFragment() {
        return playerFragment;
    }

    private void replaceQueue(List<QueueItem> items) {
        // The queue list is cleared in place and then filled, so playback restarts from the first
        // of the new items.
        queue.getItems().clear();
        queue.getItems().addAll(items);
        playQueue();
    }

    private void appendToQueue(List<QueueItem> items) {
        // Nothing is played; the items are saved and the current position stays.
        queue.getItems().addAll(items);
        new QueueLoadTask().execute();
        SnackbarUtils.showSnackbar(this, "Added to queue");
    }

    private static List<QueueItem> itemsOf(List<Song> songs) {
        List<QueueItem> items = new ArrayList<>();
        // Every song becomes its own song QueueItem with no file track.
        for (Song song : songs) items.add(new QueueItem(true, song, null));
        return items;
    }

    interface NameListener {
        void onName(String name);
    }

    /** Asks for a name; an empty answer does nothing. */
    private void askName(String title, String initial, final NameListener listener) {
        final EditText input = new EditText(this);
        input.setText(initial);
        new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton("Save", (dialog, which) -> {
                    // Trimming means an answer of only spaces is ignored too.
                    String name = input.getText().toString().trim();
                    if (name.length() > 0) listener.onName(name);
                })
                .setNegativeButton("Cancel", null).show();
    }

    private void addPlaylist(String name, List<QueueItem> items) {
        // The playlist starts empty and takes the given items, then is saved and shown on the home
        // list.
        Playlist playlist = new Playlist(name, null);
        playlist.getTracks().addAll(items);
        playlistStore.getPlaylists().add(playlist);
        new SavePlaylistsTask().execute();
        refreshPlaylists();
        SnackbarUtils.showSnackbar(this, "Playlist saved");
    }

    // FolderClickListener and FolderActionListener

    @Override
    public void onFolderClick(int position) {
        // Set before the section opens, so the folder screen and the sheet options read the tapped
        // folder.
        currentFolder = folderRepository.getFolders().get(position);
        openSection("folder");
    }

    @Override
    public void onTrackSelected(int index) {
        // The index is not read: whatever queuePosition already points at is played.
        startPlayback();
    }

    @Override
    public void onPlayAllClicked() {
        // Replaces the queue with the folder's songs and plays from the first.
        replaceQueue(itemsOf(currentFolder.getSongs()));
    }

    @Override
    public void onAddToQueueClicked() {
        appendToQueue(itemsOf(currentFolder.getSongs()));
    }

    // AlbumListener, ArtistListener and LocalMusicListener/RecentsListener

    @Override
    public void onAlbumsChanged() {
        openSection("album");
    }

    @Override
    public void onArtistsChanged() {
        openSection("artist");
    }

    /** Both the local songs and the recents pass the queue index of the item to play. */
    @Override
    public void onSongSelected(int position) {
        queuePosition = position;
        startPlayback();
    }

    @Override
    public void onQueueClick() {
        // A copy of the history is appended, so later changes to the history leave the queue
        // alone.
        appendToQueue(new ArrayList<>(recentsStore.getItems()));
    }

    @Override
    public void onPlayStateChanged(boolean isSong) {
        // Plays the item at the current queuePosition again; the flag is not read.
        startPlayback();
    }

    // NewPlaylistFragment.PlaylistActionListener

    @Override
    public void onSave() {
        // Nothing is asked while no songs are picked.
        if (selectedSongs.isEmpty()) {
            SnackbarUtils.showSnackbar(this, "Select songs first");
            return;
        }
        askName("New playlist", "", name -> {
            addPlaylist(name, itemsOf(selectedSongs));
            selectedSongs.clear();
            // After saving, the new-playlist section closes.
            getSupportFragmentManager().popBackStack();
        });
    }

    @Override
    public void onCancel() {
        selectedSongs.clear();
    }

    // QueueActionListener and ViewPlaylistFragment.PlaylistActionListener

    /** A queue row plays from its place; a playlist track is played like a tapped song. */
    @Override
    public void onItemSelected(int position) {
        // Which list the position belongs to is decided by the section showing: a playlist track
        // is played through playItem, which queues it if needed, while a queue row is already an
        // index into the queue.
        if (openFragment() instanceof ViewPlaylistFragment) {
            playItem(currentPlaylist.getTracks().get(position));
        } else {
            queuePosition = position;
            startPlayback();
        }
    }

    @Override
    public void onClearClicked() {
        // The queue is emptied and the player stopped before the queue section is closed.
        clear();
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSaveClicked() {
        // An empty queue is not saved as a playlist.
        if (queue.getItems().isEmpty()) return;
        // A copy is taken so later queue changes leave the new playlist as it was saved.
        askName("Save queue as playlist", "", name -> addPlaylist(name, new ArrayList<>(queue.getItems())));
    }

    @Override
    public void onAddToQueueRequested() {
        // The playlist's tracks are added to the end of the queue without playing them.
        appendToQueue(currentPlaylist.getTracks());
    }

    @Override
    public void onPlaybackRequested() {
        replaceQueue(new ArrayList<>(currentPlaylist.getTracks()));
    }

    @Override
    public void onRenameRequested() {
        askName("Rename playlist", currentPlaylist.getName(), name -> {
            // Renames in place, saves every playlist, then updates the home list and the header of
            // the open playlist screen.
            currentPlaylist.setName(name);
            new SavePlaylistsTask().execute();
            refreshPlaylists();
            if (openFragment() instanceof ViewPlaylistFragment) ((ViewPlaylistFragment) openFragment()).updateHeader();
        });
    }

    /** The playlist was already dropped by its adapter, which then refreshes and saves. */
    @Override
    public void onPlaylistEmpty() {
        SnackbarUtils.showSnackbar(this, "Playlist deleted");
    }

    // ThemeListener

    @Override
    public void onColorSelected(int color) {
        themeUpdater.applyColor(color);
    }

    @Override
    public void onThemeChanged() {
        // The secondary colour is read now; the colour-matching runnable is posted to run after
        // the current message.
        secondaryColor = colorHolder.getSecondaryColor();
        mHandler.post(new ThemeColorMatchRunnable(this));
    }

    /** Recolours what SettingsFragment does not paint itself. */
    public class ThemeUpdater {
        public void applyColor(int color) {
            // The colour is kept in both statics and tints the drawer icons.
            themeColor = color;
            ColorHolder.currentColor = color;
            navigationView.setItemIconTintList(ColorStateList.valueOf(color));
        }
    }

    // ViewAlbumFragment and ViewArtistFragment listeners

    @Override
    public void playQueue() {
        // Plays from the first item of the queue.
        queuePosition = 0;
        startPlayback();
    }

    @Override
    public void playSelectedSong() {
        startPlayback();
    }

    @Override
    public void onControlClicked() {
        appendToQueue(itemsOf(albumSongList.getSongs()));
    }

    @Override
    public void onPlayFabClicked() {
        appendToQueue(itemsOf(currentArtist.getSongs()));
    }

    // PlaybackControl

    @Override
    public MediaPlayer getMediaPlayer() {
        return PlayerFragment.mediaPlayer;
    }

    @Override
    public void sendCommand(int cmd) {
        playerFragment.handleCommand(cmd);
    }

    @Override
    public boolean isPlaying() {
        // False while no MediaPlayer exists, so callers need no null check of their own.
        return PlayerFragment.mediaPlayer != null && PlayerFragment.mediaPlayer.isPlaying();
    }

    /** Only the paused flag follows; the command sent next does the playing. */
    @Override
    public void setPlaying(boolean isPlaying) {
        // playbackPaused is the inverse of the state given.
        playbackPaused = !isPlaying;
    }

    @Override
    public void updateNotification() {
        // Does nothing until the service is connected.
        if (playerService != null) playerService.onPlaybackChanged();
    }

    // PlayerFragment.PlayerCallback

    /** Stops and hides the player and empties the queue. */
    @Override
    public void clear() {
        // Pauses rather than stops, so the MediaPlayer stays for the next playback.
        if (isPlaying()) PlayerFragment.mediaPlayer.pause();
        queue.getItems().clear();
        originalQueue = null;
        queuePosition = 0;
        isPlayerHidden = true;
        trackLoaded = false;
        // Collapsed before it is hidden, so the player comes back as the mini bar next time.
        if (playerExpanded()) togglePlayer();
        playerFragContainer.setVisibility(View.GONE);
        nowPlayingLayout.setVisibility(View.INVISIBLE);
        if (openFragment() instanceof QueueFragment) ((QueueFragment) openFragment()).refreshList();
        // Saves the now empty queue with position 0.
        new QueueLoadTask().execute();
    }

    @Override
    public void onFullScreenChanged() {
        // Follows the static fullScreen flag, which the caller sets before calling.
        if (fullScreen) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void showQueue() {
        // The full player is collapsed first so the queue section can be seen.
        if (playerExpanded()) togglePlayer();
        openSection("queue");
    }

    @Override
    public void onServiceAction() {
        // Only starts the service; no bind is asked for here.
        startService(new Intent(this, MediaPlayerService.class));
    }

    @Override
    public void onPlayerPrepared() {
        // Refreshes the now-playing bar for the prepared item.
        showNowPlaying();
    }

    /** Shuffles the queue with the current item moved first; the order before is kept. */
    @Override
    public void shuffleQueue() {
        List<QueueItem> items = queue.getItems();
        if (items.isEmpty()) return;
        // The order before shuffling is copied each time, so a second shuffle keeps the shuffled
        // order as the one to go back to.
        originalQueue = new MusicQueue();
        originalQueue.getItems().addAll(items);
        // Example: [a, b, c, d] playing c at 2 keeps [a, b, c, d], shuffles [a, b, d] to, say, [d,
        // a, b], puts c first to give [c, d, a, b], and sets the position to 0.
        QueueItem current = items.remove(queuePosition);
        Collections.shuffle(items);
        items.add(0, current);
        queuePosition = 0;
        new QueueLoadTask().execute();
    }

    /** Restores the order before shuffling; items added since then follow it. */
    @Override
    public void unshuffleQueue() {
        if (originalQueue == null) return;
        List<QueueItem> items = queue.getItems();
        // The current item is found again after the reorder, so the same track stays current.
        QueueItem current = items.isEmpty() ? null : items.get(queuePosition);
        List<QueueItem> added = new ArrayList<>(items);
        // removeAll and indexOf below compare with QueueItem.equals, not by path as the indexOf
        // helper does.
        added.removeAll(originalQueue.getItems());
        items.clear();
        items.addAll(originalQueue.getItems());
        // Example: before [a, b, c, d], now [c, d, a, b, e] playing d at 1: added is [e], the
        // queue becomes [a, b, c, d, e] and the position 3.
        items.addAll(added);
        queuePosition = current == null ? 0 : items.indexOf(current);
        originalQueue = null;
        new QueueLoadTask().execute();
    }

    /** The session's rewind: the previous item, or the current one again at the first. */
    @Override
    public void rewind() {
        // At the first item the position stays at 0, so that item starts again.
        if (queuePosition > 0) queuePosition--;
        startPlayback();
    }

    @Override
    public void playPrevious() {
        // Steps back one place and plays it.
        queuePosition--;
        startPlayback();
    }

    /**
     * A replay request, or a track's own end with repeat one, plays the current item again. A skip
     * or any other end moves to the next one, wrapping to the first with repeat all, and stops at
     * the last one otherwise.
     */
    @Override
    public void onComplete() {
        // A replay request wins over everything; repeat one replays only when no skip was asked
        // for, so a skip still moves on with repeat one set.
        if (replayRequested || (repeatOne && !skipRequested)) {
            replayRequested = false;
            startPlayback();
        } else {
            skipRequested = false;
            // Example: three items at position 1 moves to 2; at position 2 it goes to 0 with
            // repeat all, and otherwise nothing is started and the position stays.
            if (queuePosition < queue.getItems().size() - 1) {
                queuePosition++;
                startPlayback();
            } else if (repeatAll && !queue.getItems().isEmpty()) {
                queuePosition = 0;
                startPlayback();
            }
        }
    }

    @Override
    public void openSettings() {
        // Collapses the full player so the settings section shows.
        if (playerExpanded()) togglePlayer();
        openSection("settings");
    }

    /** Lists the playlists and adds the item to the one chosen. */
    @Override
    public void addToPlaylist(final QueueItem item) {
        final List<Playlist> playlists = playlistStore.getPlaylists();
        // With no playlists there is nothing to choose from, so only a message shows.
        if (playlists.isEmpty()) {
            SnackbarUtils.showSnackbar(this, "No playlists yet");
            return;
        }
        String[] names = new String[playlists.size()];
        // Names are listed in store order, so the chosen index points at the same playlist.
        for (int i = 0; i < names.length; i++) names[i] = playlists.get(i).getName();
        new AlertDialog.Builder(this).setTitle("Add to playlist").setItems(names, (dialog, which) -> {
            // Adds without checking for a track already there, then saves and refreshes the home
            // lists.
            playlists.get(which).getTracks().add(item);
            new SavePlaylistsTask().execute();
            refreshPlaylists();
        }).show();
    }

    // Keeping: QueueItem lists as JSON through Prefs.

    static JSONArray toJson(List<QueueItem> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (QueueItem item : items) {
            // Every entry keeps its type and path; a song adds title, artist, album and duration,
            // and a file track only its title.
            JSONObject object = new JSONObject().put("song", item.isSong()).put("path", pathOf(item));
            if (item.isSong()) {
                Song song = item.getSong();
                object.put("title", song.getTitle()).put("artist", song.getArtist()).put("album", song.getAlbum())
                        .put("duration", song.getDuration());
            } else {
                object.put("title", item.getFileTrack().getTitle());
            }
            array.put(object);
        }
        return array;
    }

    static List<QueueItem> fromJson(JSONArray array) throws JSONException {
        List<QueueItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // artist and album are read with optString, so they may be missing; title, path and
            // duration must be there, or a JSONException stops the whole list.
            items.add(o.getBoolean("song")
                    ? new QueueItem(true, new Song(o.getString("title"), o.optString("artist"), o.optString("album"),
                            o.getString("path"), o.getLong("duration")), null)
                    : new QueueItem(false, null, new FileTrack(o.getString("title"), o.getString("path"))));
        }
        return items;
    }

    /** Captures its data as JSON on the UI thread, then writes it under its key. */
    abstract static class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * The Prefs key to write under, fixed by each subclass.
         */
        final String key;
        /**
         * Set in onPreExecute and stays null when data() throws, and doInBackground passes it on
         * as it is.
         */
        String json;

        SaveTask(String key) {
            this.key = key;
        }

        abstract Object data() throws JSONException;

        @Override
        protected void onPreExecute() {
            // The lists are turned into JSON here, on the UI thread that changes them, so the
            // background write never reads a list while it changes.
            try {
                json = data().toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only the string captured before runs in the background.
            Prefs.getInstance().putString(key, json);
            return null;
        }
    }

    /** Keeps the queue and its position. */
    public static class QueueLoadTask extends SaveTask {
        public QueueLoadTask() {
            super(KEY_QUEUE);
        }

        @Override
        Object data() throws JSONException {
            // The position is kept with the items so LoadTask can restore both.
            return new JSONObject().put("position", queuePosition).put("items", toJson(queue.getItems()));
        }
    }

    /** Keeps the history of played tracks. */
    public static class HistoryLoadTask extends SaveTask {
        public HistoryLoadTask() {
            super(KEY_RECENTS);
        }

        @Override
        Object data() throws JSONException {
            return toJson(recentsStore.getItems());
        }
    }

    /** Keeps the favourites. */
    public static class FavoriteSyncTask extends SaveTask {
        public FavoriteSyncTask() {
            super(KEY_FAVOURITES);
        }

        @Override
        Object data() throws JSONException {
            return toJson(favoritePlaylistStore.getItems());
        }
    }

    /** Keeps the user playlists. */
    public static class SavePlaylistsTask extends SaveTask {
        public SavePlaylistsTask() {
            super(KEY_PLAYLISTS);
        }

        @Override
        Object data() throws JSONException {
            // Each playlist is kept as its name and its items in the format toJson gives.
            JSONArray array = new JSONArray();
            for (Playlist playlist : playlistStore.getPlaylists())
                array.put(new JSONObject().put("name", playlist.getName()).put("items", toJson(playlist.getTracks())));
            return array;
        }
    }

    /**
     * Scans the device's storage and reads back what was kept, then runs HomeInitializer on the UI
     * thread.
     */
    public static class LoadTask extends AsyncTask<Void, Void, Void> {
        final HomeActivity homeActivity;

        LoadTask(HomeActivity homeActivity) {
            this.homeActivity = homeActivity;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The scan and grouping run on the background thread; the statics are replaced with
            // new lists, not filled in place.
            if (mediaStore == null) mediaStore = new MediaStore();
            List<Song> songs = mediaStore.scan(Environment.getExternalStorageDirectory());
            localSongs = songs;
            folderRepository = new MusicRepository(songs, MediaStore.groupByFolder(songs));
            albumList = MediaStore.groupByAlbum(songs);
            artistList = MediaStore.groupByArtist(songs);
            Prefs prefs = Prefs.getInstance();
            // Restores in the order playlists, favourites, recents, queue; a JSONException stops
            // at the store that failed, so the stores after it keep the values they had.
            try {
                PlaylistStore playlists = new PlaylistStore();
                // A key never written reads as an empty array, giving an empty store.
                JSONArray array = new JSONArray(prefs.getStringOrDefault(KEY_PLAYLISTS, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    Playlist playlist = new Playlist(array.getJSONObject(i).getString("name"), null);
                    playlist.getTracks().addAll(fromJson(array.getJSONObject(i).getJSONArray("items")));
                    playlists.getPlaylists().add(playlist);
                }
                // Each store is built in a local and assigned only when complete, so no
                // half-filled store is ever visible.
                playlistStore = playlists;
                FavoritePlaylistStore favourites = new FavoritePlaylistStore();
                favourites.getItems().addAll(fromJson(new JSONArray(prefs.getStringOrDefault(KEY_FAVOURITES, "[]"))));
                favoritePlaylistStore = favourites;
                MusicQueue recents = new MusicQueue();
                recents.getItems().addAll(fromJson(new JSONArray(prefs.getStringOrDefault(KEY_RECENTS, "[]"))));
                recentsStore = recents;
                // With nothing kept, the default gives an empty queue at position 0.
                JSONObject kept = new JSONObject(prefs.getStringOrDefault(KEY_QUEUE, "{\"position\":0,\"items\":[]}"));
                MusicQueue keptQueue = new MusicQueue();
                keptQueue.getItems().addAll(fromJson(kept.getJSONArray("items")));
                queue = keptQueue;
                // The position is restored as saved, without a check against the number of items.
                queuePosition = kept.getInt("position");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // HomeInitializer appends the preview, so it starts empty on each load.
            recentsPreview.clear();
            // HomeInitializer gets this task and sets up the home screen on the UI thread.
            new HomeInitializer(this).run();
            // Set after HomeInitializer, which is where playlistAdapter gets its value before this
            // line reads it.
            homeActivity.trackAdapter = homeActivity.playlistAdapter;
            // Posted so the colours are matched after the views set up above are in place.
            homeActivity.mHandler.post(new ThemeColorMatchRunnable(homeActivity));
        }
    }
}
