package four.la.tech.musicplayer.folder.fragments.LocalMusicFragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import four.la.tech.musicplayer.folder.R;
import four.la.tech.musicplayer.folder.activities.HomeActivity;
import four.la.tech.musicplayer.folder.utils.DimensionUtils;

/**
 * The local music section: Songs, Albums and Artists tabs over a pager. The three tab fragments
 * are children of this one, so their listeners are still cast from the host activity.
 */
public class LocalTabsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager pager = (ViewPager) view.findViewById(R.id.local_pager);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.local_tabs);

        // All three tabs keep their views, so none is rebuilt while switching.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new LocalTabsAdapter(getChildFragmentManager()));
        tabs.setBackgroundColor(HomeActivity.themeColor);
        tabs.setupWithViewPager(pager);

        // No bottom space while the player is hidden, and 65dp while it is shown.
        view.findViewById(R.id.bottom_margin_layout).getLayoutParams().height =
                HomeActivity.isPlayerHidden ? 0 : DimensionUtils.dpToPx(65, getContext());
    }
}
