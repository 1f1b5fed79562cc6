/*
 * Lists HomeActivity.artistList in a vertical scrolling list, or shows a no-artist message when
 * the list is empty. onAttach captures the host as an ArtistListener. onViewCreated requests a
 * banner ad when a network is active, logs an analytics event for opening the artist library, and
 * sets up the list. onResume returns the list to the top. refreshAdapter redraws the rows after
 * the shared artist list is modified.
 */
package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.ActivityHelper;
import four.la.tech.musicplayer.folder.activities.AnalyticsBundleUtils;
import four.la.tech.musicplayer.folder.activities.HomeActivity;

public class ArtistFragment extends Fragment {
    /**
     * Created in onViewCreated over HomeActivity.artistList; it is null before then.
     */
    public ArtistAdapter artistAdapter;
    public RecyclerView artistsRecycler;
    LinearLayoutManager layoutManager;
    TextView emptyText;
    /**
     * Null when the host activity is not an ArtistListener, because the failed cast is only
     * printed.
     */
    public ArtistListener listener;
    ActivityHelper activityHelper;
    AdView adView;
    public RelativeLayout adsLayout;

    /**
     * A missing active network counts as offline; getActivity() must be non-null, so call this
     * only while attached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =   (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * A call made before the view is created does nothing. After that, it rebinds the rows but
     * does not switch between the list and the empty text.
     */
    public void refreshAdapter() {
        if (artistAdapter != null) {
            artistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (ArtistListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Relies on layoutManager from onViewCreated, which precedes onResume.
        layoutManager.scrollToPositionWithOffset(0,0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsLayout = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView) view.findViewById(R.id.banner_adView);
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // The ad listener is set even when no ad was requested because the device was offline.
        adView.setAdListener(new ArtistAdListener(this));
        adsLayout.setBackgroundColor(HomeActivity.themeColor);

        activityHelper = new ActivityHelper(getActivity());

        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Failures while building or sending the event are printed, not rethrown, so setup
        // continues to the list below.
        try {
            Bundle bundle = AnalyticsBundleUtils.createItemBundle(
                    "2.3",
                    "ARTIST_LIBRARY",
                    "MUSIC_LIBRARY_ACTIVITY"
            );
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        artistsRecycler = (RecyclerView) view.findViewById(R.id.artists_recycler);
        emptyText = (TextView) view.findViewById(R.id.txt_nofound_artist_fragment);

        artistAdapter = new ArtistAdapter(HomeActivity.artistList);
        layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);

        artistsRecycler.setLayoutManager(layoutManager);
        artistsRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        artistsRecycler.setAdapter(artistAdapter);
        // Visibility is decided once here from the list size: an empty list hides the recycler and
        // shows the no-artist text.
        if(HomeActivity.artistList.size() == 0){
            artistsRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }else{
            artistsRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        // Row taps and long presses go through ArtistItemTouchListener.
        artistsRecycler.addOnItemTouchListener(new ArtistItemTouchListener(this,artistsRecycler));
    }



    public interface ArtistListener {
        public void onArtistsChanged();
    }
}
