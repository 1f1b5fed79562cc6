/*
 * Shows the folders from HomeActivity.folderRepository in a RecyclerView, with a themed header, a
 * back button, a banner ad and an empty-state text. onAttach builds an image loader and takes the
 * host as the click listener. onViewCreated then wires the views, loads the ad when a network is
 * up, logs an analytics event, and builds the adapter and layout manager. Row clicks reach the
 * host through FolderItemClickListener. onResume scrolls back to the top, which relies on
 * onViewCreated having already set layoutManager.
 */
package four.la.tech.musicplayer.folder.fragments.AllFoldersFragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.ActivityHelper;
import four.la.tech.musicplayer.folder.activities.AnalyticsBundleUtils;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.utils.DimensionUtils;

public class FolderFragment extends Fragment {
    public interface FolderClickListener {
        public void onFolderClick(int position);
    }

    FolderClickListener listener;
    RecyclerView recyclerView;
    FolderAdapter adapter;
    LinearLayoutManager layoutManager;
    RelativeLayout actionContainer;
    TextView titleView;
    TextView emptyText;
    ImageView backButton;
    /********ANALYTICS*********/
    private FirebaseAnalytics firebaseAnalytics;
    ImageLoader imageLoader;
    /*************************/
    ActivityHelper activityHelper;
    View bottomMargin;

    /********ADS***********/
    AdView adView;
    public RelativeLayout adsLayout;
    /**
     * A connection that is still being set up counts as available; with no active network the
     * system returns null, which gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            imageLoader =new ImageLoader(activity);
            imageLoader.artSource = "folder";

            // If the host does not implement FolderClickListener, the cast fails, the trace is
            // printed and listener stays null; imageLoader is assigned before the cast, so it is
            // set either way.
            listener = (FolderClickListener) activity;
        } catch (ClassCastException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folder, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the fragment always shows the first folder.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //**********ADS***************
        adsLayout = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        adView = (AdView)view.findViewById(R.id.banner_adView);
        // Without a network no request is made, but the ad listener and the theme color below are
        // still set.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }

        //add listener to detect ad load fail
        adView.setAdListener(new FolderAdListener(this));
        adsLayout.setBackgroundColor(HomeActivity.themeColor);

        //**********************************
        activityHelper = new ActivityHelper(getActivity());

        backButton = (ImageView) view.findViewById(R.id.all_folder_back_btn);
        emptyText = (TextView) view.findViewById(R.id.txt_nofound_folder_fragment);
        actionContainer = (RelativeLayout) view.findViewById(R.id.all_folder_action_container);
        titleView = (TextView) view.findViewById(R.id.all_folder_fragment_title);
        bottomMargin = view.findViewById(R.id.bottom_margin_layout);

        recyclerView = (RecyclerView) view.findViewById(R.id.all_folders_recycler);

        actionContainer.setBackgroundColor(HomeActivity.themeColor);

        /********ANALYTICS*********/
        //Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Any failure in building or logging the event is caught, so the rest of the view setup
        // still runs.
        try {
            Bundle params = AnalyticsBundleUtils.createItemBundle("3", "FOLDERS", "FOLDERS_ACTIVITY");
            firebaseAnalytics.logEvent("select_content", params);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        }catch (Exception e){e.printStackTrace();}


        backButton.setOnClickListener(new BackClickListener(this));

        // The bottom spacer is 65 dp unless HomeActivity.isPlayerHidden is set, in which case it
        // takes no height.
        if (HomeActivity.isPlayerHidden)
            bottomMargin.getLayoutParams().height = 0;
        else
            bottomMargin.getLayoutParams().height = DimensionUtils.dpToPx(65,getContext());

        // Rows come from getFolders; the check below asks the repository again and shows emptyText
        // instead of the list when it has no folders.
        adapter = new FolderAdapter(HomeActivity.folderRepository.getFolders(), getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        if (HomeActivity.folderRepository.getFolders().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        // This is added last, after the adapter is set; the position of a tapped row goes to
        // listener through FolderItemClickListener.
        recyclerView.addOnItemTouchListener(new FolderItemClickListener(this, recyclerView));
    }

}
