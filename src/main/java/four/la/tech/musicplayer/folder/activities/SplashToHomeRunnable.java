/*
 * Moves from the splash to HomeActivity and finishes the splash. While the update dialog is
 * showing, it reposts itself every SPLASH_DELAY_MILLIS and checks again.
 */
package four.la.tech.musicplayer.folder.activities;

import android.content.Intent;
import android.os.Handler;

class SplashToHomeRunnable implements Runnable{
    final SplashActivity splashActivity;

    SplashToHomeRunnable(SplashActivity activity){
        splashActivity = activity;
    }
    @Override
    public void run() {
        // While the update dialog shows, home waits until it is closed.
        if (SplashActivity.updateDialog != null && SplashActivity.updateDialog.isShowing()) {
            new Handler().postDelayed(this, splashActivity.SPLASH_DELAY_MILLIS);
            return;
        }
        Intent intent = new Intent(splashActivity, HomeActivity.class);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
