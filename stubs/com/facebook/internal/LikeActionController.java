// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): likes need Facebook,
// so no controller is ever made and no result is ever handled.
package com.facebook.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LikeActionController {

	public interface CreationCallback {
		void onComplete(LikeActionController likeActionController);
	}

	public static void getControllerForObjectId(Context context, String objectId, CreationCallback callback) {
	}

	public static boolean handleOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void toggleLike(Activity activity, Bundle analyticsParameters) {
	}
}
