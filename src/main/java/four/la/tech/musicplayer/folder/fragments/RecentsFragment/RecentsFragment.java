/*
 * Shows the recently played items held in HomeActivity.recentsStore as a RecyclerView whose rows
 * can be dragged and swiped, along with a banner ad, a header tinted with HomeActivity.themeColor
 * and a play-all button. onAttach takes the host activity as a RecentsListener. onViewCreated then
 * builds the views, the adapter and the touch helper, and onResume scrolls back to the top and
 * animates the play-all button. Clicks go to small listener classes that hold this fragment and
 * reach listener, playAllFab and getActivity() through it, so those must be set before a click
 * arrives.
 */
package four.la.tech.musicplayer.folder.fragments.RecentsFragment;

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
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.ActivityHelper;
import four.la.tech.musicplayer.folder.activities.AnalyticsBundleUtils;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.recycler.ItemTouchHelperCallback;
import four.la.tech.musicplayer.folder.utils.DimensionUtils;

public class RecentsFragment extends Fragment implements
        RecentsAdapter.ViewHolderListener, RecentsAdapter.DataChangeListener {
    /**
     * Created in onViewCreated over the store's own item list.
     */
    public RecentsAdapter adapter;
    ActivityHelper activityHelper;
    private FirebaseAnalytics analytics;
    ImageView backButton;
    ImageView queueButton;
    RelativeLayout actionContainer;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    FloatingActionButton playAllFab;
    ItemTouchHelper touchHelper;

    LinearLayout noRecentsLayout;
    ImageLoader imageLoader;

    View bottomMargin;

    /**
     * Set in onAttach from the host context; the click listeners call onQueueClick, onSongSelected
     * and onPlayStateChanged on it.
     */
    RecentsListener listener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not a RecentsListener, the exception is printed and listener stays
        // null, but imageLoader is still created because it comes before the cast.
        try {
            imageLoader = new ImageLoader(context);
            listener = (RecentsListener) context;//set the listener.
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recents, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // layoutManager is assigned in onViewCreated, which runs before onResume, so it is set
        // here.
        layoutManager.scrollToPositionWithOffset(0, 0);
        // Created on the main thread, the Handler runs FabAnimator there 500 ms later.
        new Handler().postDelayed(new FabAnimator(this), 500);
    }

    AdView bannerAd;

    public RelativeLayout adsContainer;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adsContainer = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        bannerAd = (AdView) view.findViewById(R.id.banner_adView);
        // An ad is requested only while a network is connected or connecting.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }
        bannerAd.setAdListener(new RecentsAdListener(this));


        adsContainer.setBackgroundColor(HomeActivity.themeColor);


        activityHelper = new ActivityHelper(getActivity());

        /*
        Initializing the Firebase Analytics SDK.
         */
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Any exception from the analytics calls is printed, so the rest of the screen is still
        // built.
        try {
            Bundle item = AnalyticsBundleUtils.createItemBundle("5", "RECENTS", "RECENTS_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, item);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton = (ImageView) view.findViewById(R.id.recents_back_btn);
        queueButton = (ImageView) view.findViewById(R.id.add_recents_to_queue_icon);
        actionContainer = (RelativeLayout) view.findViewById(R.id.recents_action_container);
        bottomMargin = view.findViewById(R.id.bottom_margin_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.view_recent_recycler);
        playAllFab = (FloatingActionButton) view.findViewById(R.id.play_all_fab_recent);
        noRecentsLayout = (LinearLayout) view.findViewById(R.id.no_recents_content);

        actionContainer.setBackgroundColor(HomeActivity.themeColor);
        backButton.setOnClickListener(new BackButtonListener(this));

        queueButton.setOnClickListener(new QueueButtonListener(this));

        // The layout params are changed before the view's first layout pass, so the new height is
        // picked up without an explicit relayout.
        if (HomeActivity.isPlayerHidden)
            bottomMargin.getLayoutParams().height = 0;
        else
            bottomMargin.getLayoutParams().height = DimensionUtils.dpToPx(65, getContext());

        // The adapter keeps the list returned by getItems() and edits it in place on drag and
        // swipe.
        adapter = new RecentsAdapter(HomeActivity.recentsStore.getItems(), this, getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Tap and long press on rows are handled by RecentsItemListener.
        recyclerView.addOnItemTouchListener(new RecentsItemListener(this, recyclerView));


        // The empty-state choice is made once here: with at least one recent, the empty message is
        // hidden and play-all is shown, otherwise the reverse.
        if (HomeActivity.recentsStore != null && HomeActivity.recentsStore.getItems().size() > 0) {
            noRecentsLayout.setVisibility(View.INVISIBLE);
            playAllFab.setVisibility(View.VISIBLE);
        } else {
            noRecentsLayout.setVisibility(View.VISIBLE);
            playAllFab.setVisibility(View.INVISIBLE);
        }

        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        playAllFab.setOnClickListener(new PlayAllClickListener(this));

        // The callback gets the adapter, whose onItemMove and onItemDismissed are its
        // ItemTouchListener hooks, and attaching the helper turns on drag and swipe for the list.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

    }


    @Override
    public void onViewHolderEvent(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * Called by the adapter after each swipe removal, but it takes no action here.
     */
    @Override
    public void onDataChanged() {
    }

    /**
     * Must be implemented by the host activity, since onAttach casts the context to it.
     */
    public interface RecentsListener {
        void onQueueClick();

        void onPlayStateChanged(boolean isSong);

        void onSongSelected(int position);
    }

    /**
     * internet availability logic
     **/
    public boolean isNetworkAvailable() {
        // Needs the fragment to be attached, because getActivity() supplies the system service.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
