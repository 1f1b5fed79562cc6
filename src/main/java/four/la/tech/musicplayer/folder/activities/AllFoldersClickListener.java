/*
 * Opens the "allFolders" section of the given HomeActivity by passing that key to openSection when
 * the attached view is clicked.
 */
package four.la.tech.musicplayer.folder.activities;

import android.view.View;

class AllFoldersClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    AllFoldersClickListener(HomeActivity activity){
        homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        homeActivity.openSection("allFolders");
    }
}
