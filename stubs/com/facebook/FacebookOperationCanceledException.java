// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): an operation the
// user (or, here, the missing SDK) did not carry out.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
