/*
 * Binds the recents list to RecyclerView rows and applies drag-to-move and swipe-to-remove edits
 * directly to the list it was given. Each row shows a thumbnail, a title and a subtitle, and songs
 * and file tracks are drawn differently. After a move or a removal it starts
 * HomeActivity.HistoryLoadTask on the thread pool. A removal also rebuilds
 * HomeActivity.recentsPreview, refreshes the activity's preview adapter and calls the
 * DataChangeListener. The context must be a HomeActivity because the constructor casts it to one.
 */
package four.la.tech.musicplayer.folder.fragments.RecentsFragment;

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

public class RecentsAdapter extends RecyclerView.Adapter<RecentsAdapter.ItemViewHolder> implements ItemTouchListener {

    /**
     * Edited in place by onItemMove and onItemDismissed; RecentsFragment passes
     * HomeActivity.recentsStore's own list, so these edits change the store itself.
     */
    private List<QueueItem> items;

    private final ViewHolderListener itemListener;


    private Context context;
    ImageLoader imageLoader;
    HomeActivity activity;


    /**
     * The fragment, told after each swipe removal once the list and preview are updated.
     */
    DataChangeListener changeListener;

    public RecentsAdapter(List<QueueItem> items, RecentsFragment recentsFragment, Context context) {

        this.items = items;
        this.itemListener = recentsFragment;
        this.changeListener = recentsFragment;


        this.context = context;
        // Throws ClassCastException if the context is not a HomeActivity.
        activity = (HomeActivity) context;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Remove, then insert at the target index: moving 0 to 2 in [A, B, C] gives [B, C, A], and
        // the target index refers to the list after the removal.
        QueueItem item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);

        // The thread pool executor lets the task run alongside other AsyncTasks instead of waiting
        // on the serial default.
        new HomeActivity.HistoryLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_2, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onItemDismissed(int position) {

        items.remove(position);
        notifyItemRemoved(position);
        // The preview holds at most the first 10 recents, so only a removal at index 0–9 changes
        // it; e.g. removing index 3 of 15 pulls the former index 10 into the preview.
        if (position < 10) {
            HomeActivity.recentsPreview.clear();
            // Reads recentsStore, which is this adapter's own list when built by RecentsFragment,
            // so the removed item is already gone here.
            for (int i = 0; i < Math.min(10, HomeActivity.recentsStore.getItems().size()); i++)
                HomeActivity.recentsPreview.add(HomeActivity.recentsStore.getItems().get(i));
            activity.recentsPreviewAdapter.notifyDataSetChanged();
        }

        changeListener.onDataChanged();

        new HomeActivity.HistoryLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        QueueItem item = items.get(position);
        // Songs load their thumbnail through ImageLoader by file path, while file tracks go
        // through Picasso, resized to 100×100 px with the default music icon as placeholder and on
        // error.
        if (item.isSong()) {
            Song song = item.getSong();

            imageLoader.displayImage(song.getPath(), holder.thumbnail);
            holder.titleText.setText(song.getTitle());
            holder.subtitleText.setText(song.getArtist());
        } else {
            FileTrack fileTrack = item.getFileTrack();

            Picasso.with(context)
                    .load(fileTrack.getPath())
                    .resize(100, 100)
                    .placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic)
                    .into(holder.thumbnail);
            holder.titleText.setText(fileTrack.getTitle());
            // Cleared because rows are recycled and could otherwise still show an earlier song's
            // artist.
            holder.subtitleText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchViewHolder {
        ImageView thumbnail;
        TextView titleText;
        TextView subtitleText;

        /**
         * Looks up the three row views once per holder from list_item_2.
         */
        public ItemViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.img_2);
            titleText = (TextView) view.findViewById(R.id.title_2);
            subtitleText = (TextView) view.findViewById(R.id.url_2);
        }

        /**
         * Lift is 12 and the row grey while it is dragged; after, 0 and white again. translationZ
         * is only available from API 21, hence the version checks.
         */
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                itemView.setTranslationZ(0);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.parseColor("#ececec"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                itemView.setTranslationZ(12);
        }
    }

    public interface ViewHolderListener {
        void onViewHolderEvent(RecyclerView.ViewHolder viewHolder);
    }

    public interface DataChangeListener {
        void onDataChanged();
    }
}
