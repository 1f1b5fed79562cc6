// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (not served by Maven Central).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in: initialization does nothing.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
