/*
 * Shows one card per queue item, holding the song's embedded album art or a default layout when
 * there is no art. onCreateViewHolder inflates the card, and ArtViewHolder finds its image view
 * and its fallback layout. onBindViewHolder calls extractAlbumArt for each song item and then
 * shows exactly one of the two views. refresh swaps the backing list for the current items of
 * HomeActivity.queue and rebinds everything.
 */
package four.la.tech.musicplayer.folder.snappyrecyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.QueueItem;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;

import java.util.List;

public class AlbumArtAdapter extends RecyclerView.Adapter<AlbumArtAdapter.ArtViewHolder> {

    /**
     * Backing list read by getItemCount and onBindViewHolder; refresh replaces it wholesale rather
     * than editing it.
     */
    List<QueueItem> items;
    Context context;
    SnappyRecyclerView recyclerView;
    ImageLoader artLoader;

    public AlbumArtAdapter(Context context, SnappyRecyclerView recyclerView, List<QueueItem> items) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.items = items;
        artLoader = new ImageLoader(context);
    }

    @Override
    public AlbumArtAdapter.ArtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to RecyclerView, which adds it itself once the
        // holder is bound.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_visualizer_element, parent, false);
        return new ArtViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ArtViewHolder holder, int position) {

        // Items without a song show the default layout.
        QueueItem item = items.get(position);

        if (item.isSong()) {
            // Art is decoded again on every bind, so scrolling back to a card reads the audio file
            // again.
            Bitmap bitmap = extractAlbumArt(item.getSong().getPath());
            if (bitmap != null) {

                // Both visibilities are set in every branch because holders are recycled; a holder
                // that last showed art would otherwise keep that image for a song with none.
                holder.defaultLayout.setVisibility(View.GONE);
                holder.albumArt.setVisibility(View.VISIBLE);
                // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect
                // ratio.
                holder.albumArt.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.albumArt.setImageBitmap(bitmap);
            } else {
                holder.defaultLayout.setVisibility(View.VISIBLE);
                holder.albumArt.setVisibility(View.GONE);
            }
        } else {
            holder.defaultLayout.setVisibility(View.VISIBLE);
            holder.albumArt.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Re-reads HomeActivity.queue, which LoadTask may have replaced.
     */
    public void refresh() {
        items = HomeActivity.queue.getItems();
        // Rebinds every visible holder, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    public class ArtViewHolder extends RecyclerView.ViewHolder {
        public ImageView albumArt;
        RelativeLayout defaultLayout;

        public ArtViewHolder(View itemView) {
            super(itemView);
            albumArt = (ImageView) itemView.findViewById(R.id.album_art_container_v);
            defaultLayout = (RelativeLayout) itemView.findViewById(R.id.layout_defaultmusic_player);
        }
    }


    /**
     * Returns null when the file has no embedded picture, when the bytes cannot be decoded, or
     * when anything is thrown, for example by setDataSource on an unreadable path. The finally
     * block releases the native retriever on each of these paths, including the early returns.
     */
    public Bitmap extractAlbumArt(String file) {
        MediaMetadataRetriever getart = new MediaMetadataRetriever();
        try {
            getart.setDataSource(file);
            byte[] imgbyte = getart.getEmbeddedPicture();
            if (imgbyte != null) {
                return BitmapFactory.decodeByteArray(imgbyte, 0, imgbyte.length);
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            // A failure in release is caught here so that it cannot replace the value already
            // being returned.
            try {getart.release();} catch (Exception e) {e.printStackTrace();}
        }
    }
}
