/*
 * Adapter for the playlist screen that both shows and edits the current playlist. It works
 * directly on the list it was given, which is the playlist's own track list, so drag moves and
 * swipe removals change the playlist itself. After each edit it refreshes HomeActivity's track
 * adapter and playlist views, updates the fragment's header and saves all playlists on a
 * background thread. Rows show song artwork through ImageLoader or file-track artwork through
 * Picasso. A touch on a row's handle image asks the fragment to start a drag.
 */
package four.la.tech.musicplayer.folder.fragments.ViewPlaylistFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.models.FileTrack;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;
import four.la.tech.musicplayer.folder.recycler.ItemTouchListener;
import four.la.tech.musicplayer.folder.recycler.ItemTouchViewHolder;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> implements ItemTouchListener {

    /**
     * This list is shared with the caller, not copied: the fragment passes
     * HomeActivity.currentPlaylist's track list.
     */
    private List<QueueItem> items;

    final DragStarter dragStarter;
    public HeaderListener headerListener;
    public EmptyListener emptyListener;
    private Context context;

    HomeActivity activity;

    ImageLoader imageLoader;


    public PlaylistAdapter(List<QueueItem> items, ViewPlaylistFragment fragment, Context context) {
        this.items = items;
        this.dragStarter = fragment;
        this.headerListener = fragment;
        // The context must be a HomeActivity that implements EmptyListener; otherwise these casts
        // throw ClassCastException during construction.
        this.emptyListener = (EmptyListener) context;
        this.context = context;
        this.activity = (HomeActivity) context;

        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // The item is removed and then reinserted. Moving from 1 to 3 in [A,B,C,D,E] gives
        // [A,C,D,B,E], because index 3 is counted after the removal.
        QueueItem item = this.items.remove(fromPosition);
        this.items.add(toPosition, item);

        notifyItemMoved(fromPosition, toPosition);

        // trackAdapter may still be null, so it is only refreshed when present.
        RecyclerView.Adapter trackAdapter = activity.trackAdapter;
        if (trackAdapter != null) {
            trackAdapter.notifyDataSetChanged();
        }

        activity.refreshPlaylists();
        this.headerListener.updateHeader();
        // The save runs after every single move, on the shared thread pool, so the UI thread does
        // not block.
        new HomeActivity.SavePlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);

        return new PlaylistViewHolder(v);
    }

    @Override
    public void onItemDismissed(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);

        if (this.items.size() == 0) {
            // The playlist is empty now: leave the screen and drop the playlist
            ((HomeActivity) context).onBackPressed();
            // The removal uses currentPlaylistIndex, so that index must still point at this
            // playlist when its last track is swiped away.
            HomeActivity.playlistStore.getPlaylists().remove(HomeActivity.currentPlaylistIndex);
            emptyListener.onPlaylistEmpty();
        } else {
            RecyclerView.Adapter trackAdapter = activity.trackAdapter;
            if (trackAdapter != null) {
                trackAdapter.notifyDataSetChanged();
            }
            this.headerListener.updateHeader();
        }

        // This runs in both branches, so the playlist views and saved data also reflect a dropped
        // playlist.
        activity.refreshPlaylists();
        new HomeActivity.SavePlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {

        QueueItem item = items.get(position);

        // Songs load artwork from their path through ImageLoader. File tracks go through Picasso
        // at 100×100, with the default icon as placeholder and on error, and show no subtitle.
        if (item.isSong()) {
            final Song currentSong = item.getSong();

            this.imageLoader.displayImage(currentSong.getPath(), holder.thumbnail);

            holder.title.setText(currentSong.getTitle());
            holder.subtitle.setText(currentSong.getArtist());
        } else {
            FileTrack fileTrack = item.getFileTrack();

            Picasso.with(context)
                    .load(fileTrack.getPath())
                    .resize(100, 100)
                    .placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic)
                    .into(holder.thumbnail);

            holder.title.setText(fileTrack.getTitle());
            holder.subtitle.setText("");
        }

        // The listener is set on every bind. A finger going down on the handle image starts
        // dragging this holder at once, with no long press needed.
        holder.touchArea.setOnTouchListener(new RowTouchListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

        ImageView thumbnail;
        TextView title;
        TextView subtitle;
        ImageView touchArea;
        View playingIndicator;

        public PlaylistViewHolder(View view) {
            super(view);

            this.thumbnail = view.findViewById(R.id.img);
            this.title = view.findViewById(R.id.title);
            this.subtitle = view.findViewById(R.id.url);
            this.playingIndicator = view.findViewById(R.id.currently_playing_indicator);
            this.touchArea = view.findViewById(R.id.holderImage);
        }

        @Override
        public void onItemSelected() {
            // The row gets a grey highlight while it is dragged or swiped. Lifted rows also get 12
            // of elevation on API 21 and above, where setTranslationZ exists.
            this.itemView.setBackgroundColor(Color.parseColor("#444444"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.itemView.setTranslationZ(12f);
        }

        @Override
        public void onItemClear() {
            this.itemView.setBackgroundColor(Color.parseColor("#111111"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.itemView.setTranslationZ(0f);
        }
    }

    /**
     * Implemented by ViewPlaylistFragment, which passes the holder on to its ItemTouchHelper.
     */
    public interface DragStarter {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface HeaderListener {
        void updateHeader();
    }

    /**
     * Implemented by the HomeActivity context; it is called after the last track is removed and
     * its playlist is dropped.
     */
    public interface EmptyListener {
        void onPlaylistEmpty();
    }
}
