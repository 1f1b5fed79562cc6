/*
 * Packs an item id, item name and category into a new Bundle, each as a string under the keys
 * item_id, item_name and content_type.
 */
package four.la.tech.musicplayer.folder.activities;

import android.os.Bundle;

public class AnalyticsBundleUtils {
    
    public static Bundle createItemBundle(String itemId, String itemName, String category) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putString("content_type", category);
        return bundle;
    }
}
