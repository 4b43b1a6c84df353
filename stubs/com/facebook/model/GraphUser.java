// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): a Graph API user.
package com.facebook.model;

public interface GraphUser {
	String getId();

	String getName();
}
