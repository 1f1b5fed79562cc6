/*
 * Builds an artist's song screen from HomeActivity.currentArtist. onAttach keeps the host, and
 * onViewCreated fills the header, binds the list and wires the back button, header icon, rows and
 * play-all button to listener classes that call back through ArtistSongsListener. A banner is
 * requested only when a network is up. Values are read from the statics once at view creation, so
 * currentArtist must be set before this fragment's view is built.
 */
package four.la.tech.musicplayer.folder.fragments.ViewArtistFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.ActivityHelper;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.fragments.LocalMusicFragments.SongAdapter;
import four.la.tech.musicplayer.folder.utils.DimensionUtils;

/**
 * Shows the songs of HomeActivity.currentArtist under a header with the artist name and song count,
 * with an add-to-queue control, a play-all button and a banner ad. The host must be HomeActivity
 * and implement ArtistSongsListener.
 */
public class ViewArtistFragment extends Fragment {

    /**
     * Stays null if the host does not implement ArtistSongsListener, because onAttach only prints
     * the cast failure.
     */
    ArtistSongsListener listener;
    HomeActivity homeActivity;
    FloatingActionButton playAllFab;
    TextView titleText, tracksText;
    ImageView backButton, addToQueueIcon;
    View bottomMargin;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SongAdapter adapter;
    AdView adView;
    public RelativeLayout adsLayout;
    ActivityHelper activityHelper;

    /**
     * Calls getActivity, so it is only usable while the fragment is attached; true for an active
     * network that is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Not guarded: a host that is not a HomeActivity throws ClassCastException here.
        homeActivity = (HomeActivity) context;

        try {
            listener = (ArtistSongsListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_songs, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume puts the first song back at the top of the list.
        layoutManager.scrollToPositionWithOffset(0, 0);
        // ScaleInRunnable runs 500 ms later on the main thread, and nothing cancels it if the
        // fragment leaves in between.
        new Handler().postDelayed(new ScaleInRunnable(this), 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsLayout = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);
        // Without a network no request is made, but the ad listener and the ads background colour
        // are still applied.
        if (isNetworkAvailable()) {
            adView.loadAd(new AdRequest.Builder().build());
        }
        adView.setAdListener(new ArtistAdListener(this));
        adsLayout.setBackgroundColor(HomeActivity.themeColor);

        activityHelper = new ActivityHelper(getActivity());

        bottomMargin = view.findViewById(R.id.bottom_margin_layout);
        titleText = (TextView) view.findViewById(R.id.view_songs_title);
        tracksText = (TextView) view.findViewById(R.id.view_songs_tracks_text);
        backButton = (ImageView) view.findViewById(R.id.view_songs_back_btn);
        addToQueueIcon = (ImageView) view.findViewById(R.id.add_songs_to_queue_icon);
        recyclerView = (RecyclerView) view.findViewById(R.id.view_songs_recycler);
        playAllFab = (FloatingActionButton) view.findViewById(R.id.view_songs_play_all_fab);

        // No bottom space while the player is hidden, and 65dp while it is shown.
        if (HomeActivity.isPlayerHidden)
            bottomMargin.getLayoutParams().height = 0;
        else
            bottomMargin.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());

        // Example: 7 songs give "7 Songs", 1 gives "1 Song" and none gives "0 Song".
        int count = HomeActivity.currentArtist.getSongs().size();
        titleText.setText(HomeActivity.currentArtist.getName());
        tracksText.setText(count + " " + (count > 1 ? "Songs" : "Song"));

        backButton.setOnClickListener(new BackClickListener(this));
        // The header icon gets PlayFabClickListener.
        addToQueueIcon.setOnClickListener(new PlayFabClickListener(this));

        // The adapter is given the artist's own song list, not a copy, so later changes to it need
        // an adapter notification.
        adapter = new SongAdapter(HomeActivity.currentArtist.getSongs(), getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ArtistItemTouchListener(this, recyclerView));

        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        // The button's tint was taken from the theme colour at build time; the click goes to
        // PlayAllClickListener.
        playAllFab.setOnClickListener(new PlayAllClickListener(this));
    }

    /**
     * Implemented by the host activity; the click and touch listeners of this fragment call it.
     */
    public interface ArtistSongsListener {
        void playQueue();

        void playSelectedSong();

        void onPlayFabClicked();
    }
}
