// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): its resource class.
// The SDK's strings are merged into the app's resources when an app is built; the app's own
// string of the same name stands in for the SDK's.
package com.facebook.android;

public final class R {
	public static final class string {
		public static final int com_facebook_dialogloginactivity_ok_button = com.gallenor.guitarrockhero.R.string.com_facebook_dialogloginactivity_ok_button;
	}
}
