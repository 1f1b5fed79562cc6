/*
 * Click handler for the folder screen's back button; each click passes to the hosting activity's
 * back-press handling.
 */
package four.la.tech.musicplayer.folder.fragments.AllFoldersFragment;

import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener
{

    final FolderFragment fragment;

    BackClickListener(FolderFragment folderfragment)
    {
        super();
        fragment = folderfragment;
    }

    public void onClick(View view)
    {
        fragment.getActivity().onBackPressed();
    }
}
