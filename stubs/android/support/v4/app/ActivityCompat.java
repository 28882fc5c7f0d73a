package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActivityCompat: hands the request on to the framework.
 */
public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // No fallback for framework releases without requestPermissions, unlike the library.
        activity.requestPermissions(permissions, requestCode);
    }
}
