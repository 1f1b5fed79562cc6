/*
 * Hides the player fragment's secondaryLoadingView when run. It looks up playerFragment only at
 * that moment, so the fragment must exist by then.
 */
package four.la.tech.musicplayer.folder.activities;

import android.view.View;

class HideSecondaryLoadingRunnable implements Runnable{
    final HomeActivity homeActivity;

    HideSecondaryLoadingRunnable(HomeActivity activity){
        homeActivity = activity;
    }

    @Override
    public void run() {
        homeActivity.playerFragment.secondaryLoadingView.setVisibility(View.GONE);
    }
}
