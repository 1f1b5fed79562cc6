/*
 * Receives banner ad events for NewPlaylistFragment. Only load success and failure are logged,
 * under the tag "TAG"; the closed, opened and left-application events do nothing.
 */
package four.la.tech.musicplayer.folder.fragments.NewPlaylistFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class PlaylistAdListener extends AdListener {

    final NewPlaylistFragment fragment;

    PlaylistAdListener(NewPlaylistFragment newPlaylistFragment) {
        this.fragment = newPlaylistFragment;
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
