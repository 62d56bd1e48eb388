// Stand-in for the support library's ActivityCompat, which no registry reachable here serves.
// It asks for the permissions through the platform; the answer comes to the activity's
// onRequestPermissionsResult.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Activity.requestPermissions needs API 23; the library also handles older versions.
        activity.requestPermissions(permissions, requestCode);
    }
}
