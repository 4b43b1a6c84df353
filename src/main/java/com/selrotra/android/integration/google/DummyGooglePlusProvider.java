/*
 * Implements GooglePlusProvider with an empty body in every action method, and keeps the activity
 * only as a Context. It reports that it is never connected, claims no activity result and has no
 * resolving error, yet reports autologin as enabled.
 */
package com.selrotra.android.integration.google;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selrotra.android.activity.AbstractGameActivity;

public class DummyGooglePlusProvider implements GooglePlusProvider {
	private Context context;	
	public DummyGooglePlusProvider(AbstractGameActivity renderActivity) {
		context = renderActivity;
	}

	@Override
	public void showPlusOneButton() {
	}

	@Override
	public void hidePlusOneButton() {
	}

	@Override
	public void showScoreLoop(int score, String leaderboardId) {
		
	}

	@Override
	public void submitScore(int score, String leaderboardId) {
		
	}

	@Override
	public void showAchievements() {
	
	}

	@Override
	public void showLeaderboards(String leaderboardId) {
	
	}

	@Override
	public void refreshOnePlusButton(String url, int id) {
		
	}

	@Override
	public View getPlusButton() {
		// Each call builds a new, empty View from the stored context. A caller that adds the
		// returned button to a layout therefore gets a blank view and never a null.
		return new View(context);
	}

	@Override
	public boolean onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		return false;
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public void connect() {
		
	}

	@Override
	public void disconnect() {
		
	}

	@Override
	public void connectGoogle(GoogleCallBack callBack) {
			
	}

	@Override
	public boolean isAutologinEnabled() {
		return true;
	}

	@Override
	public void setResolvingErrorStatus(boolean resolvingError) {
		
	}

	@Override
	public boolean getResolvingErrorStatus() {
		return false;
	}

}
