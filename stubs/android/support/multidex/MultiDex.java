// Stand-in for the support library's android.support.multidex.MultiDex (served only as an AAR).
// A JVM and every Android from 5.0 on load all dex files themselves, so install has nothing to do.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
	public static void install(Context context) {
	}
}
