package four.la.tech.musicplayer.folder.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The snackbar's SETTING action after a denied permission: opens this app's system settings page.
 */
class SettingsActionListener implements View.OnClickListener {
    final Activity activity;

    SettingsActionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
