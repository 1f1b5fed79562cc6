package four.la.tech.musicplayer.folder.activities;

import android.content.Intent;

class SplashToHomeRunnable implements Runnable{
    final SplashActivity splashActivity;

    SplashToHomeRunnable(SplashActivity activity){
        splashActivity = activity;
    }
    @Override
    public void run() {
        // Finishes the splash after starting home so Back does not return to it.
        Intent intent = new Intent(splashActivity, HomeActivity.class);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
