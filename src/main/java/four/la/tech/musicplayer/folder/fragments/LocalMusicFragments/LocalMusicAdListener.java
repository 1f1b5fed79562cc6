package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Only logs whether a local music tab's banner loaded or failed; the other ad events do nothing.
 * The albums tab uses it as it is, the songs and artists tabs through their subclasses.
 */
class LocalMusicAdListener extends AdListener {

    final Fragment fragment;

    LocalMusicAdListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }
}
