// Stand-in for the Android support library's ActivityCompat, which no registry here serves:
// only the call the code makes, handed on to the framework's own Activity method.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}
}
