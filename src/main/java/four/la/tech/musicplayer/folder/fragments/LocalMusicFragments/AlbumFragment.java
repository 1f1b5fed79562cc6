/*
 * Shows HomeActivity.albumList as a two-column grid, or shows an empty message in its place when
 * the list holds no albums. onAttach captures the host as an AlbumListener. onViewCreated requests
 * a banner ad when online, logs a content-selection analytics event and sets up the grid. onResume
 * scrolls back to the top. refreshAdapter lets other code redraw the grid after the shared album
 * list changes.
 */
package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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

public class AlbumFragment extends Fragment {
    /**
     * Built in onViewCreated over the shared album list, so it is null until the view exists.
     */
    public AlbumAdapter albumAdapter;
    public RecyclerView albumsRecycler;
    /**
     * Set in onAttach; it stays null if the host does not implement AlbumListener, because the
     * cast failure is only printed.
     */
    public AlbumListener listener;
    GridLayoutManager gridLayoutManager;
    TextView emptyText;
    ActivityHelper activityHelper;
    AdView adView;
    public RelativeLayout adsLayout;


    private FirebaseAnalytics analytics;

    /**
     * Returns true only for a non-null active network that is connected or connecting; the
     * fragment must be attached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =   (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * A call made before onViewCreated does nothing. After that, it only redraws rows; the
     * empty-message visibility stays as onViewCreated set it.
     */
    public void refreshAdapter() {
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (AlbumListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // gridLayoutManager comes from onViewCreated, which runs earlier in the lifecycle, so each
        // resume starts at the first album.
        gridLayoutManager.scrollToPositionWithOffset(0,0);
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
        adView.setAdListener(new LocalMusicAdListener(this));
        adsLayout.setBackgroundColor(HomeActivity.themeColor);
        activityHelper = new ActivityHelper(getActivity());

        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Any exception from building or logging the event is printed and ignored, so the rest of
        // the screen setup still runs.
        try {
            Bundle bundle = AnalyticsBundleUtils.createItemBundle(
                    "2.2",
                    "ALBUM_LIBRARY",
                    "MUSIC_LIBRARY_ACTIVITY"
            );
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        albumsRecycler = (RecyclerView) view.findViewById(R.id.albums_recycler);
        emptyText = (TextView) view.findViewById(R.id.txt_nofound_album_fragment);

        albumAdapter = new AlbumAdapter(HomeActivity.albumList,getContext());
        gridLayoutManager = new GridLayoutManager(getContext(),2);

        albumsRecycler.setLayoutManager(gridLayoutManager);
        albumsRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        albumsRecycler.setAdapter(albumAdapter);

        // Chosen once from the list size at creation: with zero albums the grid is hidden and the
        // no-album text is shown.
        if(HomeActivity.albumList.size()==0){
            albumsRecycler.setVisibility(View.GONE);
            emptyText.setVisibility((View.VISIBLE));
        }else{
            albumsRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility((View.GONE));
        }

        albumsRecycler.addOnItemTouchListener(new AlbumItemTouchListener(this,albumsRecycler));
    }



    public interface AlbumListener {
        public void onAlbumsChanged();
    }
}
