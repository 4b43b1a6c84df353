// Stand-in for the GameAnalytics Android SDK's com.gameanalytics.sdk.GameAnalytics (not on Maven
// Central): design events are dropped, as there is no GameAnalytics service to send them to.
package com.gameanalytics.sdk;

import android.app.Activity;

public class GameAnalytics {
	public static void configureBuild(String build) {
	}

	public static void configureAvailableResourceCurrencies(String... currencies) {
	}

	public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
	}

	public static void addDesignEventWithEventId(String eventId) {
	}

	public static void addDesignEventWithEventId(String eventId, double value) {
	}
}
