// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): the states a session
// goes through; none of those it can reach here is open.
package com.facebook;

public enum SessionState {
	CREATED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return false;
	}

	public boolean isClosed() {
		return this != CREATED;
	}
}
