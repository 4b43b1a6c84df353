// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil (not
// served): the services count as present (0, as ConnectionResult.SUCCESS), so the game offers
// Play Games sign-in, which the BaseGameActivity stand-in never completes.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		return 0;
	}
}
