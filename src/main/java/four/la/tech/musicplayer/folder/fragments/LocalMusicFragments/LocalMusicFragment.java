/*
 * Shows every song in HomeActivity.localSongs as a vertical list with a play-all button, or shows
 * a no-songs message when the list is empty. onAttach stores the context and casts it to both
 * LocalMusicListener and HomeActivity. onViewCreated requests a banner ad when online, builds the
 * list, and hooks up the play-all and row-touch handlers. onResume scrolls to the top and posts
 * the play-all animation. The public helpers let other code find a song's position by path, toggle
 * the play-all button, and redraw the rows after localSongs changes.
 */
package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.ActivityHelper;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.Song;

public class LocalMusicFragment extends Fragment {
    RecyclerView songsRecycler;
    public RelativeLayout adsLayout;
    SongAdapter songAdapter;
    Context context;
    FloatingActionButton playAllFab;
    LocalMusicListener listener;
    LinearLayoutManager layoutManager;
    TextView emptyText;
    HomeActivity homeActivity;
    ActivityHelper activityHelper;
    AdView adView;

    /**
     * Returns true only when a non-null active network is connected or connecting; it needs an
     * attached activity.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =   (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    /**
     * Linear search of localSongs by path equality. It returns the first matching index, or -1 when
     * nothing matches. Every localSongs entry needs a non-null path.
     */
    public int indexOfSong(Song song) {
        int i;

        for (i = 0; i < HomeActivity.localSongs.size(); i++) {
            if (HomeActivity.localSongs.get(i).getPath().
                    equals(song.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both toggles do nothing until onViewCreated sets playAllFab; INVISIBLE keeps the button's
     * layout space, unlike GONE.
     */
    public void hidePlayAll() {
        if (playAllFab != null) {
            playAllFab.setVisibility(View.INVISIBLE);
        }
    }

    public void showPlayAll() {
        if (playAllFab != null) {
            playAllFab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null-checked for calls made before onViewCreated. It redraws the rows but leaves the
     * empty-text visibility as it was set at creation.
     */
    public void refreshAdapter() {
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (LocalMusicListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        this.context = context;

        // Unlike the listener cast above, this cast is not caught, so a host that is not a
        // HomeActivity throws ClassCastException here.
        homeActivity = (HomeActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_music,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // layoutManager is assigned in onViewCreated, which runs before onResume.
        layoutManager.scrollToPositionWithOffset(0,0);

        // LocalShowPlayAllRunnable runs 500 ms later, on the looper of the thread that resumed the
        // fragment.
        Handler handler = new Handler();
        handler.postDelayed(new LocalShowPlayAllRunnable(this),500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

         adsLayout = (RelativeLayout) view.findViewById(R.id.layout_adsview);
         adView = (AdView) view.findViewById(R.id.banner_adView);

        // Offline, the ad request is skipped, but the listener and themed background are still set
        // up.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }

        adView.setAdListener(new LocalMusicFragmentAdListener(this));


        adsLayout.setBackgroundColor(HomeActivity.themeColor);

        activityHelper = new ActivityHelper(getActivity());

        playAllFab = (FloatingActionButton) view.findViewById(R.id.play_all_fab_local);
        emptyText = (TextView) view.findViewById(R.id.txt_nofound_song_fragment);

        songsRecycler = (RecyclerView) view.findViewById(R.id.localMusicList);

        // The button is hidden when there are no local songs.
        if(HomeActivity.localSongs.size()==0){
            playAllFab.setVisibility(View.INVISIBLE);
        }

        // Tinted with the current theme colour, the same value used for the ad strip background.
        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));

        // Taps go to LocalPlayAllClickListener, which is constructed with this fragment.
        playAllFab.setOnClickListener(new LocalPlayAllClickListener(this));

        songAdapter = new SongAdapter(HomeActivity.localSongs,getContext());
        layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);

        songsRecycler.setLayoutManager(layoutManager);
        songsRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        songsRecycler.setAdapter(songAdapter);
        // Decided once from the song count: with no songs, the list is hidden and the no-songs
        // text is shown.
        if(HomeActivity.localSongs.size() == 0){
            songsRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }else{
            songsRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        songsRecycler.addOnItemTouchListener(new LocalMusicItemTouchListener(this,songsRecycler));


        Button button = new Button(getContext());
        button.setBackgroundColor(HomeActivity.themeColor);
        button.setTextColor(Color.WHITE);

    }



    /**
     * Implemented by the host activity, which onAttach casts to this type.
     */
    public interface LocalMusicListener {
        public void onSongSelected(int index);
    }
}
