package four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

/**
 * One ad entry. Its fields default to empty strings rather than null.
 */
public class AdItem {

    String name = "";
    String packageName = "";
    String icon = "";

    /**
     * Static list shared across the process, separate from the lists AdsManager fills.
     */
    public static ArrayList<AdItem> ads = new ArrayList<>();

    public static void setAds(ArrayList<AdItem> ads_) {
        ads = ads_;
    }

    public static ArrayList<AdItem> getAds() {
        return ads;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name_) {
        name = name_;
    }

    public void setPackageName(String packageName_) {
        packageName = packageName_;
    }

    public void setIcon(String icon_) {
        icon = icon_;
    }
}
