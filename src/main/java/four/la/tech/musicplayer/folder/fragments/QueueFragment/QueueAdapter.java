/*
 * Shows the play queue as rows, marks the current row with an animated indicator, and applies
 * drags and swipes to the queue list while keeping HomeActivity.queuePosition on the same item.
 * After each move or removal it calls the host HomeActivity's onQueueChanged and starts a
 * HomeActivity.QueueLoadTask on the thread pool. The list is edited in place, and the context must
 * be a HomeActivity because both edit paths cast it.
 */
package four.la.tech.musicplayer.folder.fragments.QueueFragment;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.customViews.CustomPlayingIndicator;
import four.la.tech.musicplayer.folder.fragments.PlayerFragment.PlayerFragment;
import four.la.tech.musicplayer.folder.models.FileTrack;
import four.la.tech.musicplayer.folder.models.MusicQueue;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.models.Song;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;
import four.la.tech.musicplayer.folder.recycler.ItemTouchListener;
import four.la.tech.musicplayer.folder.recycler.ItemTouchViewHolder;

import java.util.List;

public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.QueueViewHolder> implements ItemTouchListener {

    /**
     * The constructor stores the given list itself, so moves and removals here change the caller's
     * list object.
     */
    private List<QueueItem> items;
    Context context;
    ImageLoader thumbnailLoader;
    /**
     * Told about a touch-down on a row's drag handle, so that a drag can start.
     */
    final DragStartListener listener;

    public interface DragStartListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * context must be a HomeActivity: onItemMove and onItemDismissed cast it to call
     * onQueueChanged.
     */
    public QueueAdapter(List<QueueItem> items, Context context, DragStartListener listener){
        this.items = items;
        this.context = context;
        this.listener = listener;
        thumbnailLoader = new ImageLoader(context);
    }


    @Override
    public void onBindViewHolder(QueueViewHolder holder, int position) {

        // A row is current when its adapter position equals the shared queuePosition and the
        // indicator is not hidden globally; the else branch hides the indicator on recycled rows
        // that showed it before.
        if (HomeActivity.queuePosition == holder.getAdapterPosition() && !HomeActivity.playingIndicatorHidden){
            //set visible
            holder.playingIndicator.setVisibility(View.VISIBLE);
            MediaPlayer mediaPlayer = PlayerFragment.mediaPlayer;
            if (mediaPlayer != null){
                // play or pause copies the player's state at bind time; a later change is only
                // shown after a rebind, such as the one refreshList triggers.
                if (mediaPlayer.isPlaying()){
                    holder.playingIndicator.play();
                }
                else{
                    holder.playingIndicator.pause();
                }
            }
        }
        else{
            //set invisible
            holder.playingIndicator.setVisibility(View.INVISIBLE);
        }

        //set color of visualizer:
        holder.playingIndicator.setDrawColor(HomeActivity.themeColor);


        QueueItem item = items.get(position);
        // Songs load thumbnails by path through ImageLoader; file tracks load through Picasso at
        // 100 by 100 pixels, with the default music icon as placeholder and error image, and show
        // no artist.
        if (item.isSong()){
            Song song = item.getSong();
            thumbnailLoader.displayImage(song.getPath(), holder.thumbnail);
            holder.title.setText(song.getTitle());
            holder.artist.setText(song.getArtist());
        }
        else{
            FileTrack file = item.getFileTrack();
            final int targetImageSize = 100;
            Picasso.with(context)
                    .load(file.getPath())
                    .resize(targetImageSize,targetImageSize)
                    .placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic)
                    .into(holder.thumbnail);
            holder.title.setText(file.getTitle());
            // Set to empty so a recycled row does not keep an earlier song's artist.
            holder.artist.setText("");
        }
        // A new listener on each bind ties the handle to this holder and replaces any listener
        // from an earlier bind.
        holder.dragHandle.setOnTouchListener(new DragTouchListener(this,holder));
    }

    @Override
    public QueueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_3, parent, false);
        return new QueueViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Moves the row and keeps queuePosition on the current item. With queuePosition 3, moving row
     * 3 to 5 sets it to 5; moving row 5 to 3 pushes the current item down, giving 4; moving row 1
     * to 3 pulls it up, giving 2.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting shifts every item between the two positions by one place,
        // which is not a swap.
        QueueItem from = items.remove(fromPosition);
        items.add(toPosition,from);
        notifyItemMoved(fromPosition,toPosition);



        //check and update queuePosition
        if (fromPosition == HomeActivity.queuePosition)
            HomeActivity.queuePosition = toPosition;
        else if (fromPosition > HomeActivity.queuePosition && toPosition == HomeActivity.queuePosition)
            HomeActivity.queuePosition ++;
        else if (fromPosition < HomeActivity.queuePosition && toPosition == HomeActivity.queuePosition)
            HomeActivity.queuePosition --;


        ((HomeActivity)context).onQueueChanged();
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run in parallel with other
        // AsyncTasks instead of waiting on the serial default executor.
        new HomeActivity.QueueLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Removes a swiped row from the list and, when it exists, from HomeActivity.originalQueue.
     * When the row was before the current one, queuePosition moves back one: removing row 1 with
     * queuePosition 4 gives 3. Removing the current row leaves the index unchanged, so it then
     * points at the following item.
     */
    @Override
    public void onItemDismissed(int position) {
        // Read before the list removal so the same item can still be passed to
        // originalQueue.removeItem.
        QueueItem queueItem = items.get(position);

        MusicQueue musicQueue = HomeActivity.originalQueue;
        if (musicQueue != null)
            musicQueue.removeItem(queueItem);
        items.remove(position);

        if (position < HomeActivity.queuePosition)
            HomeActivity.queuePosition --;

        // Reported after the list is shorter so the adapter's item count matches what RecyclerView
        // expects.
        notifyItemRemoved(position);

        ((HomeActivity)context).onQueueChanged();
        new HomeActivity.QueueLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up the row's child views once for each inflated row. onItemSelected turns the whole
     * row grey and onItemClear turns it white.
     */
    public class QueueViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder{
        ImageView thumbnail;
        TextView title;
        TextView artist;
        CustomPlayingIndicator playingIndicator;
        ImageView dragHandle;

        public QueueViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView)itemView.findViewById(R.id.img);
            title = (TextView)itemView.findViewById(R.id.title);
            // The artist text goes in the view whose id is url.
            artist = (TextView)itemView.findViewById(R.id.url);
            playingIndicator = (CustomPlayingIndicator)itemView.findViewById(R.id.currently_playing_indicator);
            dragHandle = (ImageView)itemView.findViewById(R.id.holderImage);

        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.parseColor("#c2c2c2"));
        }
    }
}
