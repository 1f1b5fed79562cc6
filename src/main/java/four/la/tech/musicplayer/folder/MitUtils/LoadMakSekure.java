package four.la.tech.musicplayer.folder.MitUtils;

import android.content.Context;

public class LoadMakSekure {

    Context context;

    static {
        System.loadLibrary("MakSekure");
    }

    public LoadMakSekure(Context context) {
        this.context = context;
    }


    /**
     * Returns the base URL that AdsManager prefixes to its endpoints.
     */
    public native String MitAdsService();
}
