/*
 * Session status callback given to UiLifecycleHelper, which ignores every status change.
 */
package com.selrotra.android.integration.facebook;

import com.facebook.Session;
import com.facebook.SessionState;

public class FacebookStatusCallback implements Session.StatusCallback {

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		
	}

}
