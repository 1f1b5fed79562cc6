// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (not served by Maven Central).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner area that never loads an ad. As with the real SDK the result comes later: loadAd
 * posts onAdFailedToLoad to whatever listener is set by then (the callers set it after loadAd).
 */
public class AdView extends FrameLayout {

    /** The real SDK's AdRequest.ERROR_CODE_NO_FILL. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
