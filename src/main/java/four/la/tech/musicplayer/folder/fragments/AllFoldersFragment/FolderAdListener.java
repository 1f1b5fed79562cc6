/*
 * Ad callbacks for the folder fragment's banner: failed and successful loads are only logged, and
 * the other events do nothing.
 */
package four.la.tech.musicplayer.folder.fragments.AllFoldersFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class FolderAdListener extends AdListener
{
    final FolderFragment fragment;

    FolderAdListener(FolderFragment folderfragment)
    {
        super();

        fragment = folderfragment;
    }

    /**
     * The errorCode value is not included in the log message.
     */
    public void onAdFailedToLoad(int errorCode)
    {
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    public void onAdLeftApplication()
    {
    }

    public void onAdLoaded()
    {
        Log.e("TAG", "onAdLoaded: loaded");
    }

    public void onAdOpened()
    {
    }

    public void onAdClosed()
    {

    }
}
