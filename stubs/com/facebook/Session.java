// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): the login session.
// The player is never logged in: every attempt to open a session ends at once in
// CLOSED_LOGIN_FAILED, reported to its callback.
package com.facebook;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		public NewPermissionsRequest(Activity activity, String... permissions) {
		}
	}

	private static Session active;
	private SessionState state = SessionState.CREATED;

	public static Session getActiveSession() {
		return active;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		active = new Session();
		// The callback runs here, before openActiveSession returns, while the real SDK reports
		// state changes later through its login flow.
		active.failLogin(callback);
		return active;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions, StatusCallback callback) {
		return openActiveSession(activity, allowLoginUI, callback);
	}

	private void failLogin(StatusCallback callback) {
		state = SessionState.CLOSED_LOGIN_FAILED;
		if (callback != null) {
			callback.call(this, state, new FacebookOperationCanceledException("Facebook is not available"));
		}
	}

	public void openForRead(OpenRequest request) {
		failLogin(request.callback);
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public SessionState getState() {
		return state;
	}

	public List<String> getPermissions() {
		return Collections.emptyList();
	}

	public boolean isPermissionGranted(String permission) {
		return false;
	}

	public void requestNewReadPermissions(NewPermissionsRequest request) {
	}

	public void refreshPermissions() {
	}

	/**
	 * Unlike the SDK, closing fires no StatusCallback, since this stub keeps no callback after the
	 * failed open.
	 */
	public void close() {
		state = SessionState.CLOSED;
	}

	public void closeAndClearTokenInformation() {
		close();
	}
}
