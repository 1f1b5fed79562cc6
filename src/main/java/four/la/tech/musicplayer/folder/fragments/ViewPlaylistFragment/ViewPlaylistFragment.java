/*
 * Fragment that shows HomeActivity.currentPlaylist: a header with name, track count and backdrop
 * art, an editable track list, action buttons and a banner ad. onViewCreated relies on onAttach
 * having run, because onAttach creates the ImageLoader used for the backdrop and casts the host to
 * PlaylistActionListener, which the click listeners call. onViewCreated builds the header, then
 * the PlaylistAdapter over the playlist's own track list, then the ItemTouchHelper. The adapter
 * calls back into startDrag and updateHeader as rows are dragged or removed, so the header stays
 * in step with the list.
 */
package four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.squareup.picasso.Picasso;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.ActivityHelper;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.models.FileTrack;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;
import four.la.tech.musicplayer.folder.recycler.ItemTouchHelperCallback;
import four.la.tech.musicplayer.folder.utils.DimensionUtils;

public class ViewPlaylistFragment extends Fragment implements PlaylistAdapter.DragStarter, PlaylistAdapter.HeaderListener {
    
    ImageLoader imageLoader;
    
    ImageView backButton;
    ImageView renameButton;
    ImageView backdropImage;
    ImageView addToQueueButton;
    
    TextView titleText;
    TextView trackCountText;
    
    RecyclerView recyclerView;
    PlaylistAdapter adapter;
    LinearLayoutManager layoutManager;
    ItemTouchHelper touchHelper;
    FloatingActionButton playAllFab;
    View bottomMargin;
    public RelativeLayout adsLayout;
    AdView adView;
    
    ActivityHelper activityHelper;
    
    /**
     * Called from RowTouchListener on a finger down. touchHelper is created at the end of
     * onViewCreated, before any row can be touched.
     */
    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        this.touchHelper.startDrag(viewHolder);
    }
    
    /**
     * The playlist is read again each time the adapter reports a move or removal, so the title,
     * count and backdrop follow the first item after edits.
     */
    @Override
    public void updateHeader() {
        this.titleText.setText(HomeActivity.currentPlaylist.getName());

        // The label is singular unless there is more than one track: 0 gives "0 Song", 1 gives "1
        // Song" and 3 gives "3 Songs".
        String trackCountLabel = "Song";

        if (HomeActivity.currentPlaylist.getTracks().size() > 1) trackCountLabel = "Songs";

        this.trackCountText.setText(HomeActivity.currentPlaylist.getTracks().size() + " " + trackCountLabel);

        // The backdrop follows the first track's artwork; an empty playlist has none to show.
        if (HomeActivity.currentPlaylist.getTracks().size() == 0) return;
        QueueItem firstItem = HomeActivity.currentPlaylist.getTracks().get(0);
        // Songs use ImageLoader on their path. File tracks go through Picasso resized to 100×100,
        // with the default icon as placeholder and error image.
        if (firstItem.isSong()) {
            final Song firstSong = firstItem.getSong();
            this.imageLoader.displayImage(firstSong.getPath(), this.backdropImage);
        } else {
            FileTrack firstTrack = firstItem.getFileTrack();
            Picasso.with(getContext())
                    .load(firstTrack.getPath())
                    .resize(100, 100)
                    .placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic)
                    .into(this.backdropImage);
        }
    }
    
    /**
     * Set in onAttach from the host context; the click listeners in this package call into it.
     */
    PlaylistActionListener listener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_playlist, container, false);
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.imageLoader = new ImageLoader(context);
        
        // If the host does not implement PlaylistActionListener, the stack trace is printed and
        // listener is left unassigned.
        try {
            this.listener = (PlaylistActionListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume jumps the list back to the first row before the delayed task is posted. The
        // Handler is created on the main thread, so the task runs there 500 ms later.
        this.layoutManager.scrollToPositionWithOffset(0, 0);
        new Handler().postDelayed(new DelayedResumeRunnable(this), 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsLayout = view.findViewById(R.id.layout_adsview);
        adView = view.findViewById(R.id.banner_adView);
        // An ad is requested only when a network is active or connecting, but the listener and
        // theme background are set either way.
        if ((isNetworkAvailable())) {

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
        }

        adView.setAdListener(new PlaylistAdListener(this));
        adsLayout.setBackgroundColor(HomeActivity.themeColor);

        this.activityHelper = new ActivityHelper(getActivity());

        this.bottomMargin = view.findViewById(R.id.bottom_margin_layout);
        this.titleText = (TextView) view.findViewById(R.id.playlist_title);
        this.trackCountText = (TextView) view.findViewById(R.id.playlist_tracks_text);
        this.backButton = (ImageView) view.findViewById(R.id.view_playlist_back_btn);
        this.renameButton = (ImageView) view.findViewById(R.id.rename_playlist_icon);
        this.addToQueueButton = (ImageView) view.findViewById(R.id.add_playlist_to_queue_icon);
        this.backdropImage = (ImageView) view.findViewById(R.id.playlist_backdrop);

        recyclerView = (RecyclerView) view.findViewById(R.id.view_playlist_recycler);

        // Reserves 65dp at the bottom unless the player is hidden.
        if (HomeActivity.isPlayerHidden)
            this.bottomMargin.getLayoutParams().height = 0;
        else
            this.bottomMargin.getLayoutParams().height = DimensionUtils.dpToPx(65, this.getContext());

        // This repeats updateHeader's title and count logic, because the adapter that normally
        // triggers it does not exist yet.
        this.titleText.setText(HomeActivity.currentPlaylist.getName());

        String trackCountLabel = "Song";

        if (HomeActivity.currentPlaylist.getTracks().size() > 1) trackCountLabel = "Songs";

        this.trackCountText.setText(HomeActivity.currentPlaylist.getTracks().size() + " " + trackCountLabel);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.renameButton.setOnClickListener(new RenameClickListener(this));
        this.addToQueueButton.setOnClickListener(new AddToQueueClickListener(this));

        // Same first-track backdrop rule as updateHeader; an empty playlist keeps the layout's.
        if (HomeActivity.currentPlaylist.getTracks().size() > 0) {
            QueueItem firstItem = HomeActivity.currentPlaylist.getTracks().get(0);
            if (firstItem.isSong()) {
                final Song firstSong = firstItem.getSong();
                this.imageLoader.displayImage(firstSong.getPath(), this.backdropImage);
            } else {
                FileTrack firstTrack = firstItem.getFileTrack();
                Picasso.with(getContext())
                        .load(firstTrack.getPath())
                        .resize(100, 100)
                        .placeholder(R.drawable.ic_defaultmusic)
                        .error(R.drawable.ic_defaultmusic)
                        .into(this.backdropImage);
            }
        }

        // The adapter edits this exact list, so reordering or removing rows changes
        // HomeActivity.currentPlaylist directly. getContext() must be the HomeActivity host.
        adapter = new PlaylistAdapter(HomeActivity.currentPlaylist.getTracks(), this, this.getContext());

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Taps go to PlaylistItemTouchListener, while drags start from each row's handle image
        // through RowTouchListener.
        recyclerView.addOnItemTouchListener(new PlaylistItemTouchListener(this, recyclerView));

        this.playAllFab = (FloatingActionButton) view.findViewById(R.id.play_all_fab);

        // The play-all button is hidden for a playlist that is empty at setup.
        if (HomeActivity.currentPlaylist.getTracks().size() == 0) this.playAllFab.setVisibility(View.GONE);

        this.playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        this.playAllFab.setOnClickListener(new PlayAllClickListener(this));

        // The callback is built on the adapter as its ItemTouchListener. touchHelper must exist
        // before startDrag is called.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(this.adapter);
        this.touchHelper = new ItemTouchHelper(callback);
        this.touchHelper.attachToRecyclerView(recyclerView);
    }
    
    /**
     * Implemented by the host activity; onAttach casts the context to this interface.
     */
    public interface PlaylistActionListener {
        void onAddToQueueRequested();
        
        void onPlaybackRequested();
        
        void onItemSelected(int position);

        void onRenameRequested();
    }
    
    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then returns
     * null. A network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }
}
