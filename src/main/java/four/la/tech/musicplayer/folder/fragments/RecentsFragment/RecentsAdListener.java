/*
 * Banner ad callbacks for the recents screen: a successful load and a failed load are each logged
 * at error level under the tag "TAG", and the close, leave-application and open events do nothing.
 */
package four.la.tech.musicplayer.folder.fragments.RecentsFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class RecentsAdListener extends AdListener {
    final RecentsFragment fragment;

    RecentsAdListener(RecentsFragment recentsFragment) {
        fragment = recentsFragment;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
    }

}
