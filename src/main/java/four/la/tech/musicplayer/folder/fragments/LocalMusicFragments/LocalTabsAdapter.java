/*
 * Serves the three local music pages to a ViewPager, making a new fragment each time the pager
 * asks for a position and naming each tab from the same index.
 */
package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of LocalTabsFragment, in tab order: songs, albums, artists.
 */
class LocalTabsAdapter extends FragmentPagerAdapter {

    LocalTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls through to ArtistFragment, just as getPageTitle
        // falls through to "Artists".
        if (position == 0) return new LocalMusicFragment();
        if (position == 1) return new AlbumFragment();
        return new ArtistFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Songs" : position == 1 ? "Albums" : "Artists";
    }
}
