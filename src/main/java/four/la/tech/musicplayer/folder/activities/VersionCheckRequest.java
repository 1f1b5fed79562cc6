/*
 * A Volley string request for the version check that sends the app's package name and build
 * version code as form fields. The activity is kept only to read the package name.
 */
package four.la.tech.musicplayer.folder.activities;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import four.la.tech.musicplayer.folder.BuildConfig;

import java.util.HashMap;
import java.util.Map;

class VersionCheckRequest extends StringRequest {
    final SplashActivity splashActivity;

    VersionCheckRequest(SplashActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        splashActivity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // These are sent as the form-encoded POST body, with the installed build's version code.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("package_name", splashActivity.activity.getPackageName());
        parameters.put("version_code", String.valueOf(BuildConfig.VERSION_CODE));
        return parameters;
    }

    @Override
    public String getBodyContentType() {
        // Declares the body as URL-encoded form data in UTF-8, the encoding Volley uses for the
        // getParams map.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
