/*
 * Two fixed, parallel lists of 20 hex colours, where base entry i pairs with paired entry i.
 * getColors and getBaseColors return the same list. The lists are returned directly, so any
 * caller's edit changes the palette for every other user.
 */
package four.la.tech.musicplayer.folder.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The theme colours offered in settings, each with a darker paired shade at the same index.
 */
public class ColorPalette {
    /**
     * Every entry is lowercase "#rrggbb", the exact form ColorHolder builds when looking a colour
     * up here.
     */
    private static final ArrayList<String> BASE = new ArrayList<>(Arrays.asList(
            "#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5",
            "#2196f3", "#03a9f4", "#00bcd4", "#009688", "#4caf50",
            "#8bc34a", "#cddc39", "#ffc107", "#ff9800", "#ff5722",
            "#795548", "#9e9e9e", "#607d8b", "#263238", "#000000"));
    /**
     * Must keep the same length and order as BASE, because lookups go by index.
     */
    private static final ArrayList<String> PAIRED = new ArrayList<>(Arrays.asList(
            "#b71c1c", "#880e4f", "#4a148c", "#311b92", "#1a237e",
            "#0d47a1", "#01579b", "#006064", "#004d40", "#1b5e20",
            "#33691e", "#827717", "#ff6f00", "#e65100", "#bf360c",
            "#3e2723", "#424242", "#263238", "#101518", "#212121"));

    public static ArrayList<String> getColors() {
        return BASE;
    }

    public static ArrayList<String> getBaseColors() {
        return BASE;
    }

    public static ArrayList<String> getPairedColors() {
        return PAIRED;
    }
}
