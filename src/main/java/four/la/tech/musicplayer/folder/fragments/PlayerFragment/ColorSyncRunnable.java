/*
 * Sets the player layout's background to a paired palette colour chosen from the shared current
 * colour. It runs with a background colour task and writes into that task's fragment.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.graphics.Color;

import four.la.tech.musicplayer.folder.data.ColorHolder;
import four.la.tech.musicplayer.folder.data.ColorPalette;

class ColorSyncRunnable implements Runnable {
    final PlayerFragment.BackgroundColorTask task;

    ColorSyncRunnable(PlayerFragment.BackgroundColorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int color = ColorHolder.currentColor;
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Pick the background colour whose palette entry contains the current colour
        String colStr = String.format("#%02x%02x%02x", red, green, blue);
        // The colour becomes "#rrggbb" in lowercase hex, so red 255, green 0, blue 16 gives
        // "#ff0010". If several base entries contain it, the last one wins. If none does,
        // backgroundColor keeps its earlier value.
        for (int i = 0; i < ColorPalette.getBaseColors().size(); i++) {
            if (ColorPalette.getBaseColors().get(i).contains(colStr)) {
                task.fragment.backgroundColor = ColorPalette.getPairedColors().get(i);

                System.out.println(i);
            }
        }

        task.fragment.playerLayout.setBackgroundColor(Color.parseColor(task.fragment.backgroundColor));
    }
}
