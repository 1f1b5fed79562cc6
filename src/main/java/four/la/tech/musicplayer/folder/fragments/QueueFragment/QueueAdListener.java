/*
 * Handles banner ad events on the queue screen: it logs load success or failure at error level
 * under the tag TAG, and does nothing on open, leave-application or close.
 */
package four.la.tech.musicplayer.folder.fragments.QueueFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class QueueAdListener extends AdListener {
    final QueueFragment fragment;
    QueueAdListener(QueueFragment fragment) {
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
