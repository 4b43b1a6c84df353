// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (not served): crash reports, logs
// and keys are dropped, as there is no Crashlytics service to send them to.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
	public static void logException(Throwable throwable) {
	}

	public static void log(int priority, String tag, String msg) {
	}

	public static void setString(String key, String value) {
	}

	public static void setInt(String key, int value) {
	}

	public static void setFloat(String key, float value) {
	}

	public static void setBool(String key, boolean value) {
	}

	public static void setDouble(String key, double value) {
	}
}
