// Stand-in for the Facebook Android SDK (3.x API; not served as a plain jar): Graph API requests
// need an open session, which never exists here, so none is ever sent or answered.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, null);
	}

	public void executeAsync() {
	}
}
