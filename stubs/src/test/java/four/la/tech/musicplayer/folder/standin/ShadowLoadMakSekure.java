// Stand-in for the native library MakSekure behind four.la.tech.musicplayer.folder.MitUtils.LoadMakSekure:
// a Robolectric shadow, registered by `shadows=` in src/test/resources/robolectric.properties.
package four.la.tech.musicplayer.folder.standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import four.la.tech.musicplayer.folder.MitUtils.LoadMakSekure;

/**
 * Loads no native library; the ads base URL is the system property ads.base.url (null when unset).
 */
@Implements(LoadMakSekure.class)
public class ShadowLoadMakSekure {

    /** The setting that gives the base URL, e.g. http://127.0.0.1:8089/ (with its trailing slash). */
    public static final String BASE_URL_PROPERTY = "ads.base.url";

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String MitAdsService() {
        return System.getProperty(BASE_URL_PROPERTY);
    }
}
