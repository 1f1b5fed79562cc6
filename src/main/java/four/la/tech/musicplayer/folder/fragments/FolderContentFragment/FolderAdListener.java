package four.la.tech.musicplayer.folder.fragments.FolderContentFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callbacks for the folder banner. Load success and failure are only logged, and the other
 * events are left empty, so the layout never reacts to ad state.
 */
class FolderAdListener extends AdListener {
    final FolderContentFragment fragment;

    FolderAdListener(FolderContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        Log.e("TAG", "onAdLoaded: loaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when the ad is displayed.
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
    }
}
