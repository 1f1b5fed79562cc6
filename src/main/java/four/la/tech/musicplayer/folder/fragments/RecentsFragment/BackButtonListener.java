/*
 * Closes the recents screen by passing a click on its back button to the host activity's
 * onBackPressed.
 */
package four.la.tech.musicplayer.folder.fragments.RecentsFragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final RecentsFragment fragment;

	BackButtonListener(RecentsFragment recentsFragment) {
		fragment = recentsFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getActivity().onBackPressed();
	}
}
