/*
 * Handles the login result of Session.openActiveSession. Once the session is open, it requests the
 * current user's profile, stores the name on the adapter, publishes a UserLoggedInEvent, and then
 * notifies the optional completion listener. A session that is not open is only logged, and the
 * listener is not called.
 */
package com.selrotra.android.integration.facebook;

import com.badlogic.gdx.Gdx;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.selrotra.events.EventService;
import com.selrotra.integration.social.UserLoggedInEvent;

public class LoginStatusCallback implements Session.StatusCallback {
	private static final String TAG = "AndroidFacebookAdapter";
	AndroidFacebookAdapter adapter;
	/**
	 * May be null, as when loginFacebook() is called with no follow-up action.
	 */
	WebDialog.OnCompleteListener completeListener;
	
	
	public LoginStatusCallback(AndroidFacebookAdapter adapter, WebDialog.OnCompleteListener completeListener) {
		super();
		this.adapter = adapter;
		this.completeListener = completeListener;
	}


	@Override
	public void call(Session seccion, SessionState state, Exception exception) {
		Gdx.app.log(TAG, " openActiveSession call start");
		if (seccion.isOpened()) {
			Gdx.app.log(TAG, " session.isOpened returns true ");
			Request request = Request.newMeRequest(seccion,
			        new Request.GraphUserCallback() {
			          // callback after Graph API response with user object
					
			          @Override
			          public void onCompleted(GraphUser user, Response response) {
			        	  Gdx.app.log(TAG, " onCompleted start");
			            if (user != null) {
			              Gdx.app.log(TAG, " Facebook Login Succesfull");
			              Gdx.app.log(TAG, " Facebook name is " + user.getName());
			              adapter.setName(user.getName());
			              EventService.instance().publish(new UserLoggedInEvent(user.getName(), user.getId()));
			              
			            }else{
			            	Gdx.app.log(TAG, " Facebook Login failed");
			            }
			            
			            // Runs whether or not a user came back, always with null values and a null
			            // error, so listeners cannot tell success from failure.
			            if (completeListener != null){
			            	completeListener.onComplete(null, null);
			            }
			          }
			        });
			request.executeAsync();
		} else {
			Gdx.app.log(TAG, " session.isOpened() is false");
		}
	}

}
