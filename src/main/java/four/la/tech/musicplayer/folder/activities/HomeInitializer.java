/*
 * Sets up the home screen once loading is done. It applies the primary theme colour to the
 * navigation tints, top bar, section icons and status bar, creates any missing shared stores on
 * HomeActivity, restores or defaults the player settings, and then calls initPlayer. After that it
 * fills the now-playing bar from the queue, builds the three horizontal lists for recents,
 * playlists and local songs, and swaps each list for its empty view when it has no items. All of
 * its state lives in HomeActivity statics and fields, and because it touches views it has to run
 * on the main thread.
 */
package four.la.tech.musicplayer.folder.activities;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.adapters.home.LocalMusicAdapter;
import four.la.tech.musicplayer.folder.adapters.home.PlaylistAdapter;
import four.la.tech.musicplayer.folder.adapters.home.RecentsAdapter;
import four.la.tech.musicplayer.folder.data.ColorHolder;
import four.la.tech.musicplayer.folder.data.FavoritePlaylistStore;
import four.la.tech.musicplayer.folder.data.MediaStore;
import four.la.tech.musicplayer.folder.data.MusicRepository;
import four.la.tech.musicplayer.folder.data.PlayerSettings;
import four.la.tech.musicplayer.folder.data.PlaylistStore;
import four.la.tech.musicplayer.folder.models.MusicQueue;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.utils.DimensionUtils;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

class HomeInitializer implements Runnable{
    /**
     * The load task whose homeActivity supplies every view and field this runnable touches.
     */
    final HomeActivity.LoadTask homeRef;

    HomeInitializer(HomeActivity.LoadTask homeRef){
        this.homeRef = homeRef;
    }
    @Override
    public void run() {
        // The colour holder is kept across runs and created only when it is missing, so an
        // existing one is reused.
        if (HomeActivity.colorHolder == null)
            HomeActivity.colorHolder = new ColorHolder();
        // themeColor is read first because currentColor, the bars and the icons below all take
        // this value.
        HomeActivity.themeColor = HomeActivity.colorHolder.getPrimaryColor();
        ColorHolder.currentColor = HomeActivity.themeColor;
        HomeActivity.secondaryColor = HomeActivity.colorHolder.getSecondaryColor();
        // The navigation icons, the top bar and the four section icons all take the primary
        // colour; SRC_ATOP paints that colour over each icon's opaque pixels.
        homeRef.homeActivity.navigationView.setItemIconTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        HomeActivity.topLayout.setBackgroundColor(HomeActivity.themeColor);
        homeRef.homeActivity.folderIcon.getDrawable().setColorFilter(HomeActivity.colorHolder.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        homeRef.homeActivity.localIcon.getDrawable().setColorFilter(HomeActivity.colorHolder.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        homeRef.homeActivity.recentsIcon.getDrawable().setColorFilter(HomeActivity.colorHolder.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        homeRef.homeActivity.playlistIcon.getDrawable().setColorFilter(HomeActivity.colorHolder.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);

        try {
            // Status bar colouring needs Lollipop or later, and below that the window is left
            // alone. The cast assumes context is an Activity, and any exception here is only
            // printed, so setup carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) homeRef.homeActivity.context).getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The bar gets DimensionUtils.toStatusBarColor of the theme colour rather than the
                // theme colour itself.
                window.setStatusBarColor(DimensionUtils.toStatusBarColor(HomeActivity.themeColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each shared store is created only when it is null, so stores already held in the statics
        // from an earlier run are reused with their content.
        if (HomeActivity.playlistStore == null) {
            HomeActivity.playlistStore = new PlaylistStore();
        }
        if (HomeActivity.folderRepository == null)
            HomeActivity.folderRepository = new MusicRepository(null, null);
        if (HomeActivity.queue == null)
            HomeActivity.queue = new MusicQueue();
        if (HomeActivity.mediaStore == null)
            HomeActivity.mediaStore = new MediaStore();
        if (HomeActivity.recentsStore == null)
            HomeActivity.recentsStore = new MusicQueue();
        if (HomeActivity.favoritePlaylistStore == null)
            HomeActivity.favoritePlaylistStore = new FavoritePlaylistStore();
        // Restore the saved player settings, or create defaults on first run
        PlayerSettings playerSettings = HomeActivity.playerSettings;
        // With no saved settings, effects start enabled and settingsRestored stays false.
        // Otherwise the enabled flag, levels, strength, preset and reverb are copied into statics.
        if (playerSettings == null) {
            HomeActivity.playerSettings = new PlayerSettings();
            HomeActivity.settingsEnabled = true;
            HomeActivity.settingsRestored = false;
        } else {
            HomeActivity.settingsEnabled = playerSettings.isEnabled();
            HomeActivity.settingsRestored = true;
            HomeActivity.storedLevels = HomeActivity.playerSettings.getLevels();
            HomeActivity.storedStrength = HomeActivity.playerSettings.getStrength();
            HomeActivity.storedPreset = HomeActivity.playerSettings.getPreset();
            HomeActivity.storedReverb = HomeActivity.playerSettings.getReverb();
        }
        // initPlayer runs only after the settings statics are filled, so it sees either the
        // restored values or the defaults.
        homeRef.homeActivity.initPlayer();
        MusicQueue musicQueue = HomeActivity.queue;
        // queuePosition must be a valid index into a non-empty queue. A null or empty queue
        // hides the now-playing bar instead.
        if (musicQueue != null && musicQueue.getItems().size() != 0) {
            QueueItem queueItem = HomeActivity.queue.getItems().get(HomeActivity.queuePosition);
            // A queue item is either a song or a file track. Both supply a path, used to load the
            // cover into nowPlayingArt, and a title.
            if (queueItem.isSong()) {
                homeRef.homeActivity.imageLoader.displayImage(queueItem.getSong().getPath(), homeRef.homeActivity.nowPlayingArt);
                homeRef.homeActivity.nowPlayingTitle.setText(queueItem.getSong().getTitle());
            } else {
                homeRef.homeActivity.imageLoader.displayImage(queueItem.getFileTrack().getPath(), homeRef.homeActivity.nowPlayingArt);
                homeRef.homeActivity.nowPlayingTitle.setText(queueItem.getFileTrack().getTitle());
            }
        } else {
            homeRef.homeActivity.nowPlayingLayout.setVisibility(View.INVISIBLE);
        }
        // Takes at most the first 10 stored songs, e.g. 25 songs give 10 and 4 give 4. recentsPreview
        // is appended to, not cleared.
        for (int i = 0; i < Math.min(10, HomeActivity.recentsStore.getItems().size()); i++) {
            HomeActivity.recentsPreview.add(HomeActivity.recentsStore.getItems().get(i));
        }

        // The recents adapter shows recentsPreview, the capped list built just above, not the
        // whole store.
        homeRef.homeActivity.recentsPreviewAdapter =  new RecentsAdapter(HomeActivity.recentsPreview, homeRef.homeActivity.context);
        homeRef.homeActivity.recentsRecyclerView =  homeRef.homeActivity.findViewById(R.id.recentsMusicList_home);
        // Nested scrolling is turned off for the recents and playlist lists, but not for the local
        // music list below.
        homeRef.homeActivity.recentsRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager recentMusicListLayoutManager =  new LinearLayoutManager(homeRef.homeActivity.context, LinearLayoutManager.HORIZONTAL, false);
        homeRef.homeActivity.recentsRecyclerView.setLayoutManager(recentMusicListLayoutManager);
        homeRef.homeActivity.recentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // AlphaInAnimationAdapter wraps the real adapter to fade items in. setFirstOnly(false)
        // replays the fade every time an item is bound, not just on its first appearance.
        AnimationAdapter alphaAdapter =  new AlphaInAnimationAdapter(homeRef.homeActivity.recentsPreviewAdapter);
        alphaAdapter.setFirstOnly(false);
        homeRef.homeActivity.recentsRecyclerView.setAdapter(alphaAdapter);
        // Touch events on this list go to RecentsScrollListener, which is given this initializer
        // and the list itself.
        homeRef.homeActivity.recentsRecyclerView.addOnItemTouchListener(new RecentsScrollListener(this, homeRef.homeActivity.recentsRecyclerView));


        // Playlists come straight from the playlist store's list and get the same horizontal,
        // fading setup as recents.
        homeRef.homeActivity.playlistAdapter = new PlaylistAdapter(HomeActivity.playlistStore.getPlaylists(), homeRef.homeActivity.context);
        homeRef.homeActivity.playlistRecyclerView =  homeRef.homeActivity.findViewById(R.id.playlist_home);
        homeRef.homeActivity.playlistRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager playlistLayoutManager =  new LinearLayoutManager(homeRef.homeActivity.context, LinearLayoutManager.HORIZONTAL, false);
        homeRef.homeActivity.playlistRecyclerView.setLayoutManager(playlistLayoutManager);
        homeRef.homeActivity.playlistRecyclerView.setItemAnimator(new DefaultItemAnimator());
        alphaAdapter =  new AlphaInAnimationAdapter(homeRef.homeActivity.playlistAdapter);
        alphaAdapter.setFirstOnly(false);
        homeRef.homeActivity.playlistRecyclerView.setAdapter(alphaAdapter);
        homeRef.homeActivity.playlistRecyclerView.addOnItemTouchListener(new PlaylistScrollListener(this, homeRef.homeActivity.playlistRecyclerView));

        // Local songs use HomeActivity.localSongs directly; the same list decides below whether
        // its empty view shows.
        homeRef.homeActivity.localMusicAdapter = new LocalMusicAdapter(HomeActivity.localSongs, homeRef.homeActivity.context);
        homeRef.homeActivity.localMusicRecyclerView  = homeRef.homeActivity.findViewById(R.id.localMusicList_home);
        RecyclerView.LayoutManager localMusicListLayoutManager = new LinearLayoutManager(homeRef.homeActivity.context, LinearLayoutManager.HORIZONTAL, false);
        homeRef.homeActivity.localMusicRecyclerView.setLayoutManager(localMusicListLayoutManager);
        homeRef.homeActivity.localMusicRecyclerView.setItemAnimator(new DefaultItemAnimator());
        alphaAdapter = new AlphaInAnimationAdapter(homeRef.homeActivity.localMusicAdapter);
        alphaAdapter.setFirstOnly(false);
        homeRef.homeActivity.localMusicRecyclerView.setAdapter(alphaAdapter);
        homeRef.homeActivity.localMusicRecyclerView.addOnItemTouchListener(new LocalMusicScrollListener(this, homeRef.homeActivity.localMusicRecyclerView));


        homeRef.homeActivity.playerFragContainer = homeRef.homeActivity.findViewById(R.id.player_frag_container);

        // Each section shows either its list or its empty view. With no items the list is GONE and
        // the empty view is shown; otherwise the empty view goes INVISIBLE and still keeps its
        // space.
        if(HomeActivity.localSongs.size() == 0){
             homeRef.homeActivity.localMusicRecyclerView.setVisibility(View.GONE);
             homeRef.homeActivity.localMusicEmptyView.setVisibility(View.VISIBLE);
        } else {
             homeRef.homeActivity.localMusicRecyclerView.setVisibility(View.VISIBLE);
             homeRef.homeActivity.localMusicEmptyView.setVisibility(View.INVISIBLE);
        }

        // Whether recents is empty is judged from the full store, not from recentsPreview.
        if(HomeActivity.recentsStore.getItems().size() == 0){
             homeRef.homeActivity.recentsRecyclerView.setVisibility(View.GONE);
             homeRef.homeActivity.recentsEmptyView.setVisibility(View.VISIBLE);
        } else {
             homeRef.homeActivity.recentsRecyclerView.setVisibility(View.VISIBLE);
             homeRef.homeActivity.recentsEmptyView.setVisibility(View.INVISIBLE);
        }

        if(HomeActivity.playlistStore.getPlaylists().size() == 0){
            homeRef.homeActivity.playlistRecyclerView.setVisibility(View.GONE);
            homeRef.homeActivity.playlistEmptyView.setVisibility(View.VISIBLE);
        } else {
            homeRef.homeActivity.playlistRecyclerView.setVisibility(View.VISIBLE);
            homeRef.homeActivity.playlistEmptyView.setVisibility(View.INVISIBLE);
        }
    }
}
