package four.la.tech.musicplayer.folder.activities;

import android.view.View;

import four.la.tech.musicplayer.folder.models.MusicQueue;

class PlayerOpenClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;

    PlayerOpenClickListener(HomeActivity activity){
        homeActivity = activity;
    }
    @Override
    public void onClick(View view) {
        MusicQueue musicQueue = HomeActivity.queue;
        // Does nothing with a null or empty queue. Otherwise it opens the player at
        // queuePosition and hides the now-playing bar.
        if (musicQueue != null && musicQueue.getItems().size() > 0) {
            homeActivity.openPlayer(HomeActivity.queuePosition);
            homeActivity.nowPlayingLayout.setVisibility(View.INVISIBLE);
        }
    }
}
