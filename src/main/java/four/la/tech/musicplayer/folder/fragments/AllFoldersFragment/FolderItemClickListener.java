/*
 * Touch listener for the folder list that hands a clicked row's position to the fragment's
 * FolderClickListener; long clicks and disallow-intercept requests do nothing.
 */
package four.la.tech.musicplayer.folder.fragments.AllFoldersFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import four.la.tech.musicplayer.folder.listeners.RecyclerItemClickListener;

class FolderItemClickListener extends RecyclerItemClickListener
{

    final FolderFragment fragment;

    FolderItemClickListener(FolderFragment folderfragment, RecyclerView recyclerview)
    {
        super(recyclerview);
        fragment = folderfragment;
    }

    public boolean onItemClick(RecyclerView recyclerview, View view, int position, long id)
    {
        // fragment.listener is read at click time, so the click goes to whatever onAttach stored
        // there.
        fragment.listener.onFolderClick(position);
        return true;
    }

    public boolean onItemLongClick(RecyclerView recyclerview, View view, int position, long id)
    {
        return true;
    }

    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
    }
}
