// Stand-in for the support library's android.support.v4.content.ContextCompat (served only as an
// AAR): hands on to the platform's own Context.checkSelfPermission.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
