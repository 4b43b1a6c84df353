// Stand-in for com.google.example.games.basegameutils.BaseGameActivity, the sign-in helper of
// Google's Play Games samples (never published): the player is never signed in, and every sign-in
// the user asks for fails, reported through onSignInFailed on the UI thread as a real attempt would.
package com.google.example.games.basegameutils;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.selrotra.android.activity.AbstractGameActivity;

public abstract class BaseGameActivity extends AbstractGameActivity {

	public static final int CLIENT_GAMES = 0x01;
	public static final int CLIENT_PLUS = 0x02;
	public static final int CLIENT_APPSTATE = 0x04;

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	protected void setRequestedClients(int requestedClients) {
	}

	protected void enableDebugLog(boolean enabled) {
	}

	protected GoogleApiClient getApiClient() {
		return null;
	}

	protected boolean isSignedIn() {
		return false;
	}

	protected void beginUserInitiatedSignIn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onSignInFailed();
			}
		});
	}

	/** Lets sign-in be asked for again after a failure; nothing stays disabled here. */
	public void enableGPG() {
	}
}
