// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): the Graph API methods.
package com.facebook;

public enum HttpMethod {
	GET
}
