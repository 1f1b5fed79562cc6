/*
 * Picks the accent colour that pairs with the top bar's current colour, paints accentView with it
 * and schedules colorUpdateRunnable 400 ms later.
 */
package four.la.tech.musicplayer.folder.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import four.la.tech.musicplayer.folder.data.ColorPalette;

class ThemeColorMatchRunnable implements Runnable{
    final HomeActivity homeActivity;
    ThemeColorMatchRunnable(HomeActivity activity){
        homeActivity = activity;
    }
    @Override
    public void run() {
        Drawable topLayoutColorBackground =  HomeActivity.topLayout.getBackground();
        // A background that is not a plain colour counts as 0, which gives #000000.
        int themeColor = (topLayoutColorBackground instanceof ColorDrawable) ? ((ColorDrawable)topLayoutColorBackground).getColor() : 0;
        int r =  Color.red(themeColor);
        int g =  Color.green(themeColor);
        int b =  Color.blue(themeColor);
        // Lowercase hex of the RGB parts, with alpha dropped; for example, red 255, green 128 and
        // blue 0 give #ff8000.
        String colorTone =  String.format("#%02x%02x%02x", r, g, b);

        for(int i=0; i < ColorPalette.getBaseColors().size(); i++){
            // Matching uses contains, and each later match overwrites an earlier one. With no
            // match, accentColorCode keeps its previous value.
            if(ColorPalette.getBaseColors().get(i).contains(colorTone)){
                homeActivity.accentColorCode = ColorPalette.getPairedColors().get(i);
                System.out.println(i);
            }
        }
        homeActivity.accentView.setBackgroundColor(Color.parseColor(homeActivity.accentColorCode));
        homeActivity.mHandler.postDelayed(homeActivity.colorUpdateRunnable, 400);
    }
}
