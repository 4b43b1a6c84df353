// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served): there is no Fabric service, so
// starting kits sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static void with(Context context, Kit... kits) {
	}
}
