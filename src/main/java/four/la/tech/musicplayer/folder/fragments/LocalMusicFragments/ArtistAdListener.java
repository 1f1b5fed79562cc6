package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Only logs whether the artists tab's banner loaded or failed; the other ad events do nothing.
 */
class ArtistAdListener extends AdListener {

    final ArtistFragment fragment;

    ArtistAdListener(ArtistFragment fragment) {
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
