// Stand-in for Unity Ads 1.x' com.unity3d.ads.android.UnityAds (not on Maven Central): no ad is
// ever available, so none can be shown.
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static void setTestMode(boolean testMode) {
	}

	public static void changeActivity(Activity activity) {
	}

	public static boolean setZone(String zoneId) {
		return false;
	}

	public static boolean canShow() {
		return false;
	}

	public static boolean isSupported() {
		return false;
	}

	public static boolean show() {
		return false;
	}
}
