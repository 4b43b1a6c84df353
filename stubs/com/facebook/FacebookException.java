// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): the SDK's error type.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
