/*
 * Opens the "local" section of the given HomeActivity through openSection when the attached view
 * is clicked.
 */
package four.la.tech.musicplayer.folder.activities;

import android.view.View;

class LocalMusicClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    LocalMusicClickListener(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View view){
        homeActivity.openSection("local");
    }
}
