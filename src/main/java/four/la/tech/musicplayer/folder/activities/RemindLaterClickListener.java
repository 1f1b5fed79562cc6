/*
 * Handles the update dialog's remind-later button. Only while SplashActivity.firstLaunchTime is
 * still 0 does it store the current time and set REMIND_LATER_KEY, which starts the one-week wait;
 * the dialog is dismissed in every case.
 */
package four.la.tech.musicplayer.folder.activities;

import android.content.DialogInterface;

import four.la.tech.musicplayer.folder.Prefs;

final class RemindLaterClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SplashActivity.firstLaunchTime == 0) {
            SplashActivity.firstLaunchTime = System.currentTimeMillis();
            Prefs.getInstance().putLong(AppConstants.FIRST_LAUNCH_KEY, SplashActivity.firstLaunchTime);
            Prefs.getInstance().putBoolean(AppConstants.REMIND_LATER_KEY, true);
        }

        dialog.dismiss();
    }
}
