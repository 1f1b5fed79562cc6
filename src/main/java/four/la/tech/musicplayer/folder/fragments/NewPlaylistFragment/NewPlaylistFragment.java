/*
 * onAttach copies HomeActivity.localSongs into songs and builds the adapter over that list.
 * onViewCreated then finds the views, wires this package's helper listeners to them and attaches
 * the adapter. onResume scrolls to the top and schedules the save-button animation. The helpers
 * read and write this fragment's package-private fields directly: SearchTextWatcher and
 * ClearSearchClickListener rebuild songs in place, and SongSelectionListener toggles entries in
 * HomeActivity.selectedSongs while adjusting selectedCount. Saving and cancelling go to the host
 * activity through PlaylistActionListener.
 */
package four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.ActivityHelper;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.Song;
import four.la.tech.musicplayer.folder.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking songs into a new playlist. It shows a searchable copy of
 * HomeActivity.localSongs and records picks in the shared HomeActivity.selectedSongs.
 */
public class NewPlaylistFragment extends Fragment {

    RecyclerView playlistRecycler;

    PlaylistSongAdapter adapter;
    /**
     * The adapter shows this list. Helpers clear and refill this same object, so the adapter keeps
     * seeing it only while the reference is never replaced.
     */
    List<Song> songs;
    EditText searchEdit;
    TextView clearSelectedText, selectedCountText;
    /**
     * Number of current picks, kept in step with HomeActivity.selectedSongs by
     * SongSelectionListener. Both are reset together in onViewCreated.
     */
    int selectedCount = 0;
    ActivityHelper activityHelper;
    RelativeLayout actionContainer;
    FloatingActionButton saveFab;
    ImageView backButton;
    View bottomMargin;
    ImageView clearSearchButton;
    LinearLayoutManager layoutManager;
    /**
     * Set to the host activity in onAttach. It stays null when the activity does not implement
     * PlaylistActionListener, because the failed cast is only printed.
     */
    public PlaylistActionListener listener;
    private FirebaseAnalytics analytics;
    public RelativeLayout adsContainer;
    AdView adView;

    /**
     * Implemented by the host activity: onSave runs from the save button and onCancel from the
     * clear-selection text.
     */
    public interface PlaylistActionListener {
        public void onSave();

        public void onCancel();
    }

    /**
     * Hides the soft keyboard through the window token of the focused view. When nothing has focus
     * there is no token, so the call is skipped.
     */
    public void hideKeyboard() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Returns true while the active network is connected or connecting, and false when there is no
     * active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (PlaylistActionListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        // A copy is made so that search filtering clears this list and never
        // HomeActivity.localSongs.
        songs = new ArrayList<>();
        for (int i = 0; i < HomeActivity.localSongs.size(); i++) {
            songs.add(HomeActivity.localSongs.get(i));
        }

        // The adapter keeps the songs reference, so each later clear-and-refill shows up once
        // notifyDataSetChanged is called.
        adapter = new PlaylistSongAdapter(songs, getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_to_playlist, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // layoutManager is created in onViewCreated, which the fragment lifecycle runs before
        // onResume, so it is already set here.
        layoutManager.scrollToPositionWithOffset(0, 0);
        // The Handler is created on the main thread here, so after 500 ms FabAnimationRunnable
        // runs there and scales the save button up.
        new Handler().postDelayed(new FabAnimationRunnable(this), 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adsContainer = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);
        // An ad is requested only when a network is available; the ad listener and the theme
        // colour are set either way.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new PlaylistAdListener(this));
        adsContainer.setBackgroundColor(HomeActivity.themeColor);
        activityHelper = new ActivityHelper(getActivity());
        clearSelectedText = view.findViewById(R.id.clear_selected_songs_text);
        playlistRecycler = view.findViewById(R.id.add_to_playlist_recycler);
        selectedCountText = view.findViewById(R.id.number_selected_songs);
        searchEdit = view.findViewById(R.id.add_to_playlist_search);
        clearSearchButton = view.findViewById(R.id.clear_search_btn);
        bottomMargin = view.findViewById(R.id.bottom_margin_layout);
        actionContainer = view.findViewById(R.id.add_to_playlist_action_container);
        backButton = view.findViewById(R.id.add_to_playlist_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        actionContainer.setBackgroundColor(HomeActivity.themeColor);
        saveFab = view.findViewById(R.id.save_playlist_fab);
        saveFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        saveFab.setOnClickListener(new SaveClickListener(this));

        // Leaves room for the player bar: 65 dp of bottom spacing while the player is shown, and
        // none when it is hidden.
        if (HomeActivity.isPlayerHidden) {
            bottomMargin.getLayoutParams().height = 0;
        } else {
            bottomMargin.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());
        }

        // Each view creation starts with an empty selection, so selectedCount and
        // HomeActivity.selectedSongs agree at zero. The refresh below unticks any boxes still
        // checked.
        selectedCount = 0;
        HomeActivity.selectedSongs.clear();

        adapter.notifyDataSetChanged();

        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        clearSelectedText.setOnClickListener(new ClearSelectionClickListener(this));

        // Vertical and not reversed, so position 0 is the top row that onResume scrolls to.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        playlistRecycler.setLayoutManager(layoutManager);
        playlistRecycler.setItemAnimator(new DefaultItemAnimator());
        playlistRecycler.setAdapter(adapter);

        // Row taps go through SongSelectionListener, which toggles the song at the tapped position
        // of songs.
        playlistRecycler.addOnItemTouchListener(new SongSelectionListener(this, playlistRecycler));

    }
}
