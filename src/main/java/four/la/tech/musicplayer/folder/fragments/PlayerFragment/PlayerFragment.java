/*
 * Drives one shared MediaPlayer through HomeActivity.queue. playCurrent reads the item at
 * queuePosition, fills the title, art and favourite icon, resets the player and prepares the
 * item's path asynchronously. updatePlayback does nothing until playerReady is set again, then
 * starts or pauses the player and sizes the seek bar. A 500 ms Timer task and LoadTaskRunnable
 * posts run beside this. The player, host activity, flags and colour observer are static, so they
 * outlive one fragment instance, and each listener class is handed the fragment in its
 * constructor.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.data.ColorHolder;
import four.la.tech.musicplayer.folder.models.FileTrack;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;
import four.la.tech.musicplayer.folder.snappyrecyclerview.AlbumArtAdapter;
import four.la.tech.musicplayer.folder.snappyrecyclerview.SnappyRecyclerView;

/**
 * Plays HomeActivity.queue at HomeActivity.queuePosition: a mini bar while collapsed, the full
 * player with the cover carousel while expanded. Its listeners, tasks and runnables live beside it.
 */
public class PlayerFragment extends Fragment {
    /**
     * Static and created only while null, so a rebuilt view reuses the same player; onCreateView
     * then rebinds its listeners to the new fragment.
     */
    public static MediaPlayer mediaPlayer;
    public static Activity hostActivity;
    /**
     * playCurrent clears playerReady and replayPending before each prepare; playerReady gates
     * updatePlayback.
     */
    static boolean playerReady, playbackEnded, replayPending;
    /**
     * Set in onCreateView to a lambda that tints the seek bar thumb with HomeActivity.accentColor.
     */
    static ColorObserver colorObserver;

    public interface PlaybackListener {
        void onPlaybackChanged();
    }

    /** The host: HomeActivity. */
    public interface PlayerCallback {
        void clear();
        void onFullScreenChanged();
        void showQueue();
        void onServiceAction();
        void onPlayerPrepared();
        void shuffleQueue();
        void unshuffleQueue();
        void playPrevious();
        void onComplete();
        void rewind();
        void openSettings();
        void addToPlaylist(QueueItem item);
    }

    /** Told on every progress tick, after the seek bar's progress is tinted. */
    interface ColorObserver {
        void update();
    }

    /** Takes the theme colour as the colour ColorSyncRunnable matches against the palette. */
    class BackgroundColorTask extends AsyncTask<Void, Void, Void> {
        final PlayerFragment fragment = PlayerFragment.this;

        @Override
        protected Void doInBackground(Void... params) {
            // Only copies one static int into another static field; nothing else happens on the
            // background thread.
            ColorHolder.currentColor = HomeActivity.themeColor;
            return null;
        }
    }

    public View loadingView, secondaryLoadingView;
    public ImageView albumArt;
    public TextView titleText;
    public boolean songMode, skipToggleOnPlay;
    public Song currentSong;
    public FileTrack currentFile;
    public PlaybackListener playbackListener;
    /**
     * Holds the same object as callback; both are set from the host in onAttach.
     */
    public PlayerCallback playbackController;

    PlayerCallback callback;
    HomeActivity homeActivity;
    Handler handler;
    Runnable colorRunnable;
    Timer timer;
    View playerLayout, miniPlayerLayout, fullPlayerLayout, topLayout, titleLayout, controlsLayout, bottomLayout, progressContainer, overflowButton;
    ImageView playButton, miniPlayButton, favoriteButton, repeatButton, shuffleButton;
    TextView miniTitleText, currentTimeView;
    SeekBar seekBar;
    SnappyRecyclerView coverView;
    AlbumArtAdapter coverAdapter;
    /**
     * playRequested picks toggle or apply in updatePlayback; isFavorite is recomputed for each
     * item in playCurrent.
     */
    boolean playRequested, isSeeking, isFavorite;
    long seekStartTime, seekEndTime;
    String backgroundColor = "#212121";
    Pair<String, String> currentTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // hostActivity is static, so each attach overwrites the value left by the previous
        // fragment.
        hostActivity = getActivity();
        // Neither cast is guarded: a host that is not a HomeActivity implementing PlayerCallback
        // throws ClassCastException here.
        homeActivity = (HomeActivity) context;
        callback = (PlayerCallback) context;
        playbackController = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        playerLayout = view;
        miniPlayerLayout = view.findViewById(R.id.mini_player_layout);
        fullPlayerLayout = view.findViewById(R.id.full_player_layout);
        topLayout = view.findViewById(R.id.top_layout);
        titleLayout = view.findViewById(R.id.title_layout);
        controlsLayout = view.findViewById(R.id.controls_layout);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        progressContainer = view.findViewById(R.id.progress_container);
        loadingView = view.findViewById(R.id.loading_view);
        secondaryLoadingView = view.findViewById(R.id.secondary_loading_view);
        overflowButton = view.findViewById(R.id.overflow_button);
        playButton = view.findViewById(R.id.play_button);
        miniPlayButton = view.findViewById(R.id.mini_play_button);
        favoriteButton = view.findViewById(R.id.favorite_button);
        repeatButton = view.findViewById(R.id.repeat_button);
        shuffleButton = view.findViewById(R.id.shuffle_button);
        albumArt = view.findViewById(R.id.album_art);
        titleText = view.findViewById(R.id.title_text);
        miniTitleText = view.findViewById(R.id.mini_title_text);
        currentTimeView = view.findViewById(R.id.current_time_text);
        seekBar = view.findViewById(R.id.seek_bar);
        coverView = view.findViewById(R.id.cover_view);

        // Made on the thread that runs onCreateView, the main thread, so runnables posted to it
        // may touch views.
        handler = new Handler();
        colorRunnable = new ColorSyncRunnable(new BackgroundColorTask());
        colorObserver = () -> seekBar.getThumb().setColorFilter(HomeActivity.accentColor, PorterDuff.Mode.SRC_IN);

        coverView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given the queue's live item list; playCurrent calls refresh on it before
        // scrolling to queuePosition.
        coverAdapter = new AlbumArtAdapter(getContext(), coverView, HomeActivity.queue.getItems());
        coverView.setAdapter(coverAdapter);
        coverView.setActivity(homeActivity);
        coverView.addOnItemTouchListener(new ItemLongClickHandler(this, coverView));

        ActivityToggleListener toggleListener = new ActivityToggleListener(this);
        miniPlayerLayout.setOnClickListener(toggleListener);
        view.findViewById(R.id.collapse_button).setOnClickListener(toggleListener);
        view.findViewById(R.id.mini_close_button).setOnClickListener(new ClearClickListener(this));
        view.findViewById(R.id.mini_next_button).setOnClickListener(new StopClickListener(this));
        view.findViewById(R.id.next_button).setOnClickListener(new PauseClickListener(this));
        view.findViewById(R.id.previous_button).setOnClickListener(new RestartClickListener(this));
        view.findViewById(R.id.queue_button).setOnClickListener(new QueueClickListener(this));
        view.findViewById(R.id.service_action_button).setOnClickListener(new ServiceActionClickListener(this));
        playButton.setOnClickListener(new PlayButtonClickListener(this));
        miniPlayButton.setOnClickListener(new PlayToggleClickListener(this));
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        repeatButton.setOnClickListener(new RepeatModeClickListener(this));
        shuffleButton.setOnClickListener(new ShuffleClickListener(this));
        overflowButton.setOnClickListener(new OverflowMenuClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        // Reusing the player keeps playback going across view rebuilds; the five listeners set
        // below replace the ones bound to the previous fragment.
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnInfoListener(new BufferingListener(this));
        mediaPlayer.setOnBufferingUpdateListener(new PlayerBufferingListener(this));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));

        // A daemon Timer, so it does not keep the process alive; its task starts at once, repeats
        // every 500 ms on the timer's own thread and runs until onDestroyView cancels it.
        timer = new Timer(true);
        timer.schedule(new PlaybackProgressTask(this), 0, 500);
        // Posted rather than called, so it runs after onCreateView has returned.
        handler.post(new LoadTaskRunnable(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the 500 ms task with the view; the next onCreateView schedules a new Timer.
        timer.cancel();
        super.onDestroyView();
    }

    /** Shows the full player (true) or the mini bar (false). */
    public void setExpanded(boolean expanded) {
        miniPlayerLayout.setVisibility(expanded ? View.GONE : View.VISIBLE);
        fullPlayerLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    public boolean isExpanded() {
        return fullPlayerLayout.getVisibility() == View.VISIBLE;
    }

    /** HomeActivity.player's state for the cover transparency: playing. */
    public boolean isActive() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Loads HomeActivity.queue's item at queuePosition; MediaPreparedListener starts it. */
    public void playCurrent() {
        // queuePosition must be a valid index into the queue, or get throws
        // IndexOutOfBoundsException.
        QueueItem item = HomeActivity.queue.getItems().get(HomeActivity.queuePosition);
        songMode = item.isSong();
        currentSong = item.getSong();
        currentFile = item.getFileTrack();
        String path = HomeActivity.pathOf(item);
        titleText.setText(songMode ? currentSong.getTitle() : currentFile.getTitle());
        // Copies the title just set, so song items and file items show the same title in both
        // bars.
        miniTitleText.setText(titleText.getText());
        albumArt.setImageBitmap(coverAdapter.extractAlbumArt(path));
        isFavorite = findFavorite() != null;
        favoriteButton.setImageResource(isFavorite ? R.drawable.ic_fillfavorite_player : R.drawable.ic_borderfavorite_player);
        coverAdapter.refresh();
        coverView.scrollToItem(HomeActivity.queuePosition);

        // A newly loaded item is meant to play: with playbackPaused false, the next updatePlayback
        // without a play click starts it.
        HomeActivity.playbackPaused = false;
        replayPending = false;
        // Cleared before reset, so updatePlayback ignores calls until the new source is prepared;
        // meanwhile the loading view replaces the play button.
        playerReady = false;
        loadingView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        try {
            // reset returns the player to idle from any state, which setDataSource needs;
            // prepareAsync returns at once and the prepared listener fires later.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("MEDIA", e.getMessage() + ":");
        }
        handler.post(new LoadTaskRunnable(this));
    }

    /**
     * After prepare (playRequested false) it applies HomeActivity.playbackPaused, so repeated calls
     * change nothing. After a play click (playRequested true) it flips play and pause.
     */
    void updatePlayback() {
        // Start, pause and getDuration are only valid on a prepared player, hence the early
        // return.
        if (!playerReady)
            return;
        // Example: playing when play is clicked makes playbackPaused true and pauses; paused when
        // clicked makes it false and starts.
        if (playRequested)
            HomeActivity.playbackPaused = mediaPlayer.isPlaying();
        if (!HomeActivity.playbackPaused)
            mediaPlayer.start();
        else if (mediaPlayer.isPlaying())
            mediaPlayer.pause();

        playButton.setImageResource(HomeActivity.playbackPaused ? R.drawable.ic_play_player : R.drawable.ic_pause_player);
        miniPlayButton.setImageResource(HomeActivity.playbackPaused ? R.drawable.ic_play_splayer : R.drawable.ic_pause_splayer);
        // The range is the track length in milliseconds, the same unit formatTime takes.
        seekBar.setMax(mediaPlayer.getDuration());
        if (playbackListener != null)
            playbackListener.onPlaybackChanged();
    }

    /** The play button's click: a replay after the end, else play/pause. */
    public void togglePlayPause() {
        new PlayButtonClickListener(this).onClick(playButton);
    }

    /** 2 = next, 3 = previous, 6 = play/pause, as the on-screen buttons do. */
    public void handleCommand(int cmd) {
        // Any other code is ignored.
        if (cmd == 2)
            new PauseClickListener(this).onClick(null);
        else if (cmd == 3)
            new RestartClickListener(this).onClick(null);
        else if (cmd == 6)
            togglePlayPause();
    }

    /** Minutes, and seconds padded to two digits. */
    Pair<String, String> formatTime(int millis) {
        // Example: 125300 ms gives 125 s and ("2", "05"); leftover milliseconds are dropped, and
        // minutes are not capped, so 3725000 ms gives ("62", "05").
        int seconds = millis / 1000;
        // Locale.US keeps the padded seconds in ASCII digits whatever the device locale.
        return new Pair<>(String.valueOf(seconds / 60), String.format(Locale.US, "%02d", seconds % 60));
    }

    void addToFavorites() {
        // Adds the current queue item object itself; nothing here checks whether it is already in
        // the store.
        HomeActivity.favoritePlaylistStore.getItems().add(HomeActivity.queue.getItems().get(HomeActivity.queuePosition));
    }

    void removeFromFavorites() {
        // Removes the stored entry that matches the current item's path, which may be a different
        // object from the queue item.
        HomeActivity.favoritePlaylistStore.removeItem(findFavorite());
    }

    /** The favourite with the current item's path, or null. */
    private QueueItem findFavorite() {
        List<QueueItem> favorites = HomeActivity.favoritePlaylistStore.getItems();
        // HomeActivity.indexOf reports absence with a negative index, which becomes null here.
        int index = HomeActivity.indexOf(favorites, HomeActivity.queue.getItems().get(HomeActivity.queuePosition));
        return index < 0 ? null : favorites.get(index);
    }
}
