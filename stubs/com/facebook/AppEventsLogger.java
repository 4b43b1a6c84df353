// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): no app events
// are sent anywhere.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
	public static void activateApp(Context context) {
	}

	public static void deactivateApp(Context context) {
	}
}
