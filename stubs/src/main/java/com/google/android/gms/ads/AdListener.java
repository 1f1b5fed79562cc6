// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (not served by Maven Central).
package com.google.android.gms.ads;

/**
 * Banner callbacks; each does nothing unless overridden.
 */
public abstract class AdListener {

    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
