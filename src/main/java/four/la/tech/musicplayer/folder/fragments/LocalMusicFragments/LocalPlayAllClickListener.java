package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.view.View;

import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.models.QueueItem;

/**
 * Replaces the whole queue with every local song, then asks the host to play the first one.
 */
class LocalPlayAllClickListener implements View.OnClickListener {

    final LocalMusicFragment fragment;

    LocalPlayAllClickListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (HomeActivity.localSongs.size() > 0) {
            HomeActivity.queue.getItems().clear();
            for (int i = 0; i < HomeActivity.localSongs.size(); i++)
                HomeActivity.queue.getItems().add(new QueueItem(true, HomeActivity.localSongs.get(i), null));

            fragment.listener.onSongSelected(0);
        }
    }
}
