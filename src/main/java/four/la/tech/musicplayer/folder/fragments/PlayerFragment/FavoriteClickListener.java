/*
 * Flips the favourite state of the current item on each click. The icon, the fragment's isFavorite
 * flag and the fragment's add or remove call change together, and then a sync task from the home
 * activity runs on the shared thread pool.
 */
package four.la.tech.musicplayer.folder.fragments.PlayerFragment;

import android.os.AsyncTask;
import android.view.View;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;

/**
 * Listener to toggle the 'favorite' state of the current queue item
 */
class FavoriteClickListener implements View.OnClickListener {
    /* Constructor parameters */
    final PlayerFragment fragment;

    //region Constructors
    FavoriteClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region Callback
    @Override
    public void onClick(View v) {
        if (fragment.isFavorite) {
            fragment.favoriteButton.setImageResource(R.drawable.ic_borderfavorite_player);

            fragment.isFavorite = false;
            fragment.removeFromFavorites();
        } else {
            fragment.favoriteButton.setImageResource(R.drawable.ic_fillfavorite_player);

            fragment.isFavorite = true;
            fragment.addToFavorites();
        }

        // Started after either branch, once the add or remove call has returned.
        new HomeActivity.FavoriteSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    //endregion
}
