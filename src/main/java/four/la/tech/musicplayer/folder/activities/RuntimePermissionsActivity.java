package four.la.tech.musicplayer.folder.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import four.la.tech.musicplayer.folder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses receive onPermissionGranted or onPermissionDenied with the request code once the
 * permission flow finishes.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_REQUEST_CODE = 100;

    /**
     * All five permissions go out under request code 100, and only the ones not yet granted are
     * asked for.
     */
    public void requestAppPermissions() {
        String[] PERMISSIONS = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };
        requestPermissionsIfNeeded(PERMISSIONS, PERMISSIONS_REQUEST_CODE);
    }

    /**
     * When nothing is missing, onPermissionGranted is called before this method returns and no
     * system dialog appears.
     */
    public void requestPermissionsIfNeeded(String[] permissions, int requestIdentifier) {
        String[] ungrantedPermissions = filterUngrantedPermissions(permissions);
        boolean shouldShowRequestPermissionRationale = false;
        if (ungrantedPermissions.length != 0) {
            int hasAllGranted = 0;
            //First check if all of the permissions are already granted.
            for (String perm : ungrantedPermissions) {
                hasAllGranted += ContextCompat.checkSelfPermission(this, perm);
                shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
            }
            if (hasAllGranted != 0) {
                // Only the filtered permissions are passed, so the result callback's arrays list
                // just those.
                ActivityCompat.requestPermissions(this, ungrantedPermissions, requestIdentifier);
            } else {
                onPermissionGranted(requestIdentifier);
            }
        } else {
            //If permissions are already granted, proceed.
            onPermissionGranted(requestIdentifier);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles the responses for permissions requests made via
     * {@link #requestPermissionsIfNeeded(String[], int)}. If the request is granted for
     * all permissions, the next call made is {@link #onPermissionGranted(int)} with
     * the original requestIdentifier. Otherwise a snackbar with a settings action is
     * shown and {@link #onPermissionDenied(int)} is called.
     *
     * @param requestCode  The request code passed to the permissions request.
     * @param permissions  The permissions requested.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // check that all permissions were granted
        boolean allPermissionsGranted = true;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
        // result is granted. For example, [0, -1, 0] sums to -1.
        int sum = 0;
        for (int g : grantResults) {
            sum = sum + g;
        }

        // An empty result array, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && sum == 0) {
            allPermissionsGranted = true;
        } else {
            allPermissionsGranted = false;
        }

        if (allPermissionsGranted) {
            onPermissionGranted(requestCode);
        } else {
            try {
                // onPermissionDenied is called only after the snackbar is shown. If building or
                // showing it throws, the error is printed and onPermissionDenied is skipped.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG)
                        .setAction("SETTING", new SettingsActionListener(this))
                        .setActionTextColor(Color.RED);
                View view = snackbar.getView();
                TextView textView = view.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.CYAN);
                snackbar.show();
                onPermissionDenied(requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called if the permission was granted.
     *
     * @param requestCode the requestIdentifier used in the ActivityCompat.requestPermissions
     *                    call.
     */
    abstract public void onPermissionGranted(int requestCode);

    /**
     * Called if any of the permissions are denied.
     *
     * @param requestCode the requestIdentifier used in the ActivityCompat.requestPermissions
     *                    call.
     */
    abstract public void onPermissionDenied(int requestCode);

    /**
     * Goes through a list of Strings and only returns the ones not already granted.
     *
     * @param permissions: All permissions requested
     * @return The permissions not yet granted
     */
    public String[] filterUngrantedPermissions(String[] permissions) {
        // Keeps the input order. An empty input gives an empty array.
        List<String> ungrantedPermissions = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (ContextCompat.checkSelfPermission(getApplicationContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(perm);
            }
        }
        return ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);
    }
}
