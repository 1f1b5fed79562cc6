/*
 * Hides the player fragment's loadingView when run. It reads playerFragment only at that moment,
 * so the fragment must exist by then.
 */
package four.la.tech.musicplayer.folder.activities;

import android.view.View;

class HideLoadingRunnable implements Runnable{
    final HomeActivity homeActivity;

    HideLoadingRunnable(HomeActivity activity){
        homeActivity = activity;
    }
    @Override
    public void run() {
        homeActivity.playerFragment.loadingView.setVisibility(View.GONE);
    }
}
