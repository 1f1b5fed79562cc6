/*
 * Shared base for the home lists: it keeps the list it was given and one ImageLoader built from
 * the context. It inflates the same art-and-title row layout for every item and reports the list's
 * size as the item count. Subclasses only supply onBindViewHolder, filling a RowHolder from their
 * own item type. The list is held by reference, so rows reflect later edits only after the adapter
 * is notified.
 */
package four.la.tech.musicplayer.folder.adapters.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.imageloader.ImageLoader;

/**
 * A home list of art-and-title rows over the list it was given; each subclass binds its own item.
 */
abstract class HomeRowAdapter<T> extends RecyclerView.Adapter<HomeRowAdapter.RowHolder> {
    final List<T> items;
    final ImageLoader imageLoader;

    HomeRowAdapter(List<T> items, Context context) {
        // Kept by reference, not copied, so the caller's later edits change what the adapter
        // reads.
        this.items = items;
        // One loader per adapter serves every row it binds.
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, but attachToRoot is false
        // because RecyclerView attaches the view itself.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_row, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The views are looked up once when a row is created, so binding does not search the view tree
     * each time.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView art;
        final TextView title;

        RowHolder(View itemView) {
            super(itemView);
            art = itemView.findViewById(R.id.home_row_art);
            title = itemView.findViewById(R.id.home_row_title);
        }
    }
}
