// Stand-in for the support library's ActivityCompat, served only as an AAR: it hands on to
// the platform's own Activity.requestPermissions.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions,
			int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}

}
