/*
 * Handles the update button. It clears REMIND_LATER_KEY, so the next positive check shows the
 * dialog without the weekly wait, passes the package name to RateAppUtils.openAppPage and then
 * dismisses the dialog.
 */
package four.la.tech.musicplayer.folder.activities;

import android.app.Activity;
import android.content.DialogInterface;

import four.la.tech.musicplayer.folder.MitUtils.RateAppUtils;
import four.la.tech.musicplayer.folder.Prefs;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    UpdateClickListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Prefs.getInstance().putBoolean(AppConstants.REMIND_LATER_KEY, false);
        RateAppUtils.openAppPage(activity, activity.getPackageName());
        dialog.dismiss();
    }
}
