/*
 * Lets a host hand out its PlayerFragment to code that needs it.
 */
package four.la.tech.musicplayer.folder.player;

import four.la.tech.musicplayer.folder.fragments.PlayerFragment.PlayerFragment;

public interface PlayerFragmentProvider {
    PlayerFragment getPlayerFragment();
}
