/*
 * Turns the friends response into an app-request dialog that carries a fixed message and is
 * addressed to those friends.
 */
package com.selrotra.android.integration.facebook;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.util.List;

public class OnFriendRequestCallback implements Request.Callback {

	private AndroidFacebookAdapter adapter;
	
	public OnFriendRequestCallback(AndroidFacebookAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
	@Override
    public void onCompleted(Response response) {
		List<GraphUser> friends = response
				.getGraphObjectListAs(GraphUser.class);
		Bundle params = new Bundle();
		params.putString("message", "play this great game :)");
		// Addresses the request to every listed friend
		if (friends != null && !friends.isEmpty()) {
			String to = "";
			// Joins ids with commas and no trailing comma; for example, ids 1, 2 and 3 give
			// "1,2,3", and a single friend skips the loop.
			for(int i = 0; i < friends.size() -1 ; i++){
				to += friends.get(i).getId() + ",";
			}
			to += friends.get(friends.size() -1).getId();
			params.putString("to", to);
		}
		// The dialog is shown even when no friends came back, and then it has no "to" parameter.
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
				adapter.androidActivity, Session.getActiveSession(), params))
				.setOnCompleteListener(
						new OnFriendRequestComplete(adapter)).build();
		requestsDialog.show();
	}

}
