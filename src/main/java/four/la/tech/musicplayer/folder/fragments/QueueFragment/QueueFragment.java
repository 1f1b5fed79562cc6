/*
 * Shows the play queue as a themed list, with a banner ad, where rows can be dragged or swiped
 * away, and forwards row taps, clear and save to the host activity. The host is cast to
 * QueueActionListener in onAttach. onViewCreated then builds the views, adapter, layout manager
 * and ItemTouchHelper, which onResume and onStartDrag need later. A touch on a drag handle reaches
 * onStartDrag through the adapter and is handed to the ItemTouchHelper.
 */
package four.la.tech.musicplayer.folder.fragments.QueueFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import four.la.tech.musicplayer.folder.recycler.ItemTouchHelperCallback;

public class QueueFragment extends Fragment implements QueueAdapter.DragStartListener {

    /**
     * Set in onAttach only when the host implements QueueActionListener; otherwise it stays null.
     */
    QueueActionListener listener;
    /**
     * Null until onViewCreated, which is why refreshItem and refreshList check it.
     */
    QueueAdapter adapter;

    RecyclerView queueRecycler;
    ActivityHelper activityHelper;
    LinearLayoutManager layoutManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created in onViewCreated; onStartDrag depends on it.
     */
    ItemTouchHelper itemTouchHelper;
    FloatingActionButton saveButton;
    RelativeLayout actionContainer;
    TextView clearText;
    ImageView backButton;

    AdView mAdView;
    public RelativeLayout layout_adsview;

    public interface QueueActionListener{
        void onItemSelected(int position);
        void onClearClicked();
        void onSaveClicked();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Makes a drag begin on the handle's touch-down, with the holder that DragTouchListener
        // passed in.
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Reports the row at position as removed, not changed, so the caller must already have taken
     * that item out of the list, or the item count will not match.
     */
    public void refreshItem(int position){
        if (adapter != null)
            adapter.notifyItemRemoved(position);
    }

    /**
     * Uses getActivity, so it needs the fragment to be attached. No active network, or one that is
     * neither connected nor connecting, counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Rebinds every row, which also refreshes the playing indicator on each row.
     */
    public void refreshList(){
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // A host that does not implement QueueActionListener gets only a printed stack trace,
            // and listener stays null.
            listener = (QueueActionListener)context;
        }
        catch (ClassCastException c){
            c.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_queue, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated has created layoutManager; offset 0 puts the current track at
        // the top of the visible list.
        layoutManager.scrollToPositionWithOffset(HomeActivity.queuePosition,0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        layout_adsview = (RelativeLayout) view.findViewById(R.id.layout_adsview);
        mAdView = (AdView) view.findViewById(R.id.banner_adView);
        // The ad is only requested when online, but the listener is attached in both cases.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        mAdView.setAdListener(new QueueAdListener(this));
        layout_adsview.setBackgroundColor(HomeActivity.themeColor);

        activityHelper = new ActivityHelper(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        try {
            // Any failure while building or logging the analytics event is only printed, so the
            // rest of the screen still sets up.
            Bundle bundle = AnalyticsBundleUtils.createItemBundle("10","QUEUE", "QUEUE_ACTIVITY");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton = (ImageView)view.findViewById(R.id.queue_back_btn);
        actionContainer = (RelativeLayout)view.findViewById(R.id.queue_action_container);
        clearText = (TextView)view.findViewById(R.id.queue_clear_text);
        queueRecycler = (RecyclerView)view.findViewById(R.id.queueRecycler);
        saveButton = (FloatingActionButton)view.findViewById(R.id.save_queue);

        actionContainer.setBackgroundColor(HomeActivity.themeColor);
        saveButton.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));

        backButton.setOnClickListener(new BackClickListener(this));

        clearText.setOnClickListener(new ClearClickListener(this));

        // The adapter edits HomeActivity.queue's item list directly and casts this context to
        // HomeActivity, so the fragment must be hosted by one.
        adapter = new QueueAdapter(HomeActivity.queue.getItems(),getContext(),this);
        layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);

        queueRecycler.setLayoutManager(layoutManager);
        queueRecycler.setItemAnimator(new DefaultItemAnimator());
        queueRecycler.setAdapter(adapter);
        // Row taps reach the host's onItemSelected through QueueItemListener.
        queueRecycler.addOnItemTouchListener(new QueueItemListener(this, queueRecycler));

        saveButton.setOnClickListener(new SaveClickListener(this));


        // Built on the adapter, which as an ItemTouchListener provides onItemMove and
        // onItemDismissed.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // Attaching connects drags and swipes on queueRecycler to the callback.
        itemTouchHelper.attachToRecyclerView(queueRecycler);

        Button myButton = new Button(getContext());
        myButton.setBackgroundColor(HomeActivity.themeColor);
        myButton.setTextColor(Color.WHITE);
    }

}
