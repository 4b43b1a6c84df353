/*
 * Contract for the +1 button, score submission, leaderboards and achievements, together with
 * connection control and activity-result handling. DummyGooglePlusProvider implements it with
 * empty methods.
 */
package com.selrotra.android.integration.google;

import android.content.Intent;
import android.view.View;

public interface GooglePlusProvider {
	
	/**
	 * Key string named for the resolving-error flag that setResolvingErrorStatus and
	 * getResolvingErrorStatus write and read.
	 */
	public final static String RESOLVING_ERROR_STATUS_KEY = "googleplus_resolvingerror_status";
	public void showPlusOneButton();
	public void hidePlusOneButton();
	public void showScoreLoop( int score, String leaderBoardId );
	public void submitScore( int score, String leaderBoardId );
	public void showAchievements();
	public void showLeaderboards( String categoryName );
	public void refreshOnePlusButton(String ShareURL, int LaunchID);
	public View getPlusButton();
	public boolean onActivityResult(int request, int response, Intent data);
	public boolean isConnected();
	public void connect();
	public void disconnect();
	public void connectGoogle(GoogleCallBack callBack);
	public boolean isAutologinEnabled();
	public void setResolvingErrorStatus(boolean resolvingError);
	public boolean getResolvingErrorStatus();


}
