/*
 * Shows the contents of the folder in HomeActivity.currentFolder: its title, a song count, a
 * backdrop from the first song's artwork, and a scrolling song list. onAttach captures the host as
 * a FolderActionListener. onViewCreated binds the views and wires up the small listener classes in
 * this package. onResume resets the scroll position and animates in the play-all button. Those
 * listener classes read this fragment's package-private fields, so listener and playAllFab must be
 * set before any tap or delayed runnable fires. A banner ad is requested only while a network
 * connection is active.
 */
package four.la.tech.musicplayer.folder.fragments.FolderContentFragment;

import android.content.Context;
import android.content.res.ColorStateList;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.ActivityHelper;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.fragments.LocalMusicFragments.SongAdapter;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.models.Song;
import four.la.tech.musicplayer.folder.utils.DimensionUtils;

public class FolderContentFragment extends Fragment  {



    /**
     * Scaled up by ShowPlayAllRunnable after each resume; taps reach the host through
     * PlayAllClickListener.
     */
    FloatingActionButton playAllFab;
    TextView titleText,tracksText;
    ImageView addToQueueIcon,backButton,backdrop;
    View bottomMarginLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SongAdapter adapter;
    ImageLoader artworkLoader;
    /**
     * Set in onAttach from the host context; it stays null if the host does not implement
     * FolderActionListener, because the failed cast is only printed.
     */
    FolderActionListener listener;
    AdView adView;
    public RelativeLayout adsLayout;
    ActivityHelper activityHelper;

    /**
     * Returns true only for a non-null active network that is connected or connecting. The system
     * service lookup needs an attached activity.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =   (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        artworkLoader = new ImageLoader(context);

        try {
            listener = (FolderActionListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folder_content,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // layoutManager is created in onViewCreated, which runs before onResume, so every resume
        // returns the list to its first row.
        layoutManager.scrollToPositionWithOffset(0,0);

        // Posts the play-all scale animation 500 ms after resume; the no-argument Handler uses the
        // resuming thread's looper, so the runnable touches views on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new ShowPlayAllRunnable(this),500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsLayout = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);
        // Offline, the ad request is skipped, but the ad listener and themed background below are
        // still applied.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new FolderAdListener(this));
        adsLayout.setBackgroundColor(HomeActivity.themeColor);

        activityHelper = new ActivityHelper(getActivity());

        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        playAllFab = (FloatingActionButton) view.findViewById(R.id.folder_play_all_fab);
        titleText = (TextView) view.findViewById(R.id.folder_title);
        backButton = (ImageView) view.findViewById(R.id.folder_content_back_btn);
        addToQueueIcon = (ImageView) view.findViewById(R.id.add_folder_to_queue_icon);
        backdrop = (ImageView) view.findViewById(R.id.folder_backdrop);
        recyclerView = (RecyclerView) view.findViewById(R.id.folder_content_recycler);
        tracksText = (TextView) view.findViewById(R.id.folder_tracks_text);

        titleText.setText(HomeActivity.currentFolder.getName());


        // While the player is showing, 65 dp is reserved below the list; when it is hidden, the
        // margin collapses to 0.
        if (HomeActivity.isPlayerHidden) {
            bottomMarginLayout.getLayoutParams().height = 0;
        } else {
            bottomMarginLayout.getLayoutParams().height = DimensionUtils.dpToPx(65,getContext());
        }

        // The plural is used only above one: 3 songs gives "3 Songs" and 1 gives "1 Song".
        String text = HomeActivity.currentFolder.getSongs().size() > 1 ? "Songs" : "Song";

        tracksText.setText(HomeActivity.currentFolder.getSongs().size() + " " + text);

        backButton.setOnClickListener(new BackClickListener(this));
        addToQueueIcon.setOnClickListener(new AddToQueueClickListener(this));

        // Requires currentFolder to hold at least one song. The first song's album art becomes the
        // folder backdrop.
        Song firstSong = HomeActivity.currentFolder.getSongs().get(0);
        artworkLoader.displayImage(firstSong.getPath(),backdrop);

        // The adapter and FolderItemTouchListener both index currentFolder's song list, so a
        // tapped row position is used directly as a song index.
        adapter = new SongAdapter(HomeActivity.currentFolder.getSongs(),getContext());
        layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new FolderItemTouchListener(this,recyclerView));


        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));

        playAllFab.setOnClickListener(new PlayAllClickListener(this));
    }


    /**
     * Implemented by the host activity; each callback is reached through one of the click or touch
     * listener classes in this package.
     */
    public interface FolderActionListener {
        public void onTrackSelected(int index);
        public void onPlayAllClicked();
        public void onAddToQueueClicked();
    }


}
