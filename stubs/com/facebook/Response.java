// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): a Graph API answer;
// with no Facebook to ask, it holds nothing.
package com.facebook;

import java.util.Collections;
import java.util.List;

public class Response {
	public <T> List<T> getGraphObjectListAs(Class<T> type) {
		return Collections.emptyList();
	}
}
