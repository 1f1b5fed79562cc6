/*
 * Banner ad callbacks for the settings screen. A load failure or success is only written to the
 * log at error level, and the other callbacks do nothing.
 */
package four.la.tech.musicplayer.folder.fragments.SettingsFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class SettingsAdListener extends AdListener {
    final SettingsFragment fragment;
    SettingsAdListener(final SettingsFragment fragment) { this.fragment = fragment;}
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is not included in the message, so every failure logs the same text.
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    //if user presses on ad button
    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");

    }

    @Override
    public void onAdOpened() {
    }
}
