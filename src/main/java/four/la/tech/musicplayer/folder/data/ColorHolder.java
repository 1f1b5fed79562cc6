/*
 * Resolves the theme colour from preferences, falling back to the palette's first entry. The
 * secondary colour is found by looking up the primary colour in the palette's base list and taking
 * the entry at the same index of the paired list.
 */
package four.la.tech.musicplayer.folder.data;

import android.graphics.Color;

import four.la.tech.musicplayer.folder.MitUtils.AdsGridServiceUtils.AppController;
import four.la.tech.musicplayer.folder.activities.PrefUtils;

/**
 * The theme colour: the kept one, else the palette's first, with its paired shade.
 */
public class ColorHolder {
    public static int currentColor;

    public int getPrimaryColor() {
        int color = PrefUtils.getInt(PrefUtils.THEME_COLOR_KEY, AppController.getInstance());
        // A stored 0 counts as unset, so the first palette colour is used.
        return color != 0 ? color : Color.parseColor(ColorPalette.getColors().get(0));
    }

    public int getSecondaryColor() {
        int color = getPrimaryColor();
        // Alpha is dropped and each channel is written as two lowercase hex digits, matching the
        // palette's format. For example, 0xFFF44336 becomes "#f44336", found at index 0, giving
        // "#b71c1c". A colour outside the palette is returned unchanged.
        String tone = String.format("#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));
        int i = ColorPalette.getBaseColors().indexOf(tone);
        return i >= 0 ? Color.parseColor(ColorPalette.getPairedColors().get(i)) : color;
    }
}
