// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (not served by Maven Central).
package com.google.android.gms.ads;

/**
 * Opaque request value, built by its Builder.
 */
public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
