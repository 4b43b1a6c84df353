package com.selrotra.engine;

/**
 * Allows to creates the communication bridge between the Android API and the
 * Gdx API
 */

public interface IActivityHandler {

	/**
	 * Links and message text come from the platform side, so the shared game code needs no Android
	 * API.
	 */
	public String getLikeLink();

	public String getShareGameLink();

	public String getShareMessage();

	/**
	 * Shows a toast message on application
	 */
	public void showToast(String message);
	

	/**
	 * Pairs with getTotalScore, which should return the value stored here.
	 */
	public void storeTotalScore(int totalScoreL);

	public int getTotalScore();

	/**
	 * Get the available cores in the device
	 * 
	 * @return number of cores
	 */
	public int getCores();

	/**
	 * Launches the "Open File" system dialog
	 */
	public void showFileDialog();

	/**
	 * Launches the Leadsrboards system dialog
	 */
	public void onLeaderBoardsPressed();

	/**
	 * Raised when the Score Submission is requested by the user
	 * 
	 * @param score
	 *            int the score to submit to the server
	 * @param levelCode
	 *            the level code to submit the score
	 * 
	 */
	public void submitScore(int score, int levelCode);

	/**
	 * Shows the plus one button
	 */
	public void showPlusOne();

	/**
	 * Hide the plus one button
	 */
	public void hidePlusOne();

	/**
	 * Fires the "Achievements" system dialog
	 */
	public void onAchievementsPressed();

	/**
	 * Called when the level is loosed
	 */
	public void onGameOver();

	/**
	 * Gets invoked when the loading process is readyd
	 */
	public void afterFirstLoading();

	/**
	 * Hanlder for the External Storage Permission
	 */

	public void cantAccessExternalStorage();

	/**
	 * Shows main menu content
	 */

	public void showMainMenuContent();

	/**
	 * Shows the scoure loop
	 */

	public void showScoreLoop(final int score);

	/**
	 * Shows the buttons
	 */

	public void showButtons();

	/**
	 * Click callbacks that the game screens raise for the platform side to handle.
	 */
	public void onMesageClick();

	public void onMoreGamesClick();

	public void onRateClick();

	/**
	 * Called when the screen is changed
	 * 
	 * @param name
	 */
	void screenChanged(String name);

	/**
	 * Called when the user want to quit
	 */
	public void onExit();

	public void onLevelWin();

	/**
	 * Make the phone device vibrate
	 */
	public void vibrate(long milliseconds);

	/**
	 * Overload of screenChanged that also passes the song code and whether career mode is active.
	 */
	public void screenChanged(String code, String songCode, boolean inCareerMode);

	/**
	 * Paired with hideBanner.
	 */
	public void showBanner(boolean b);
	
	public void hideBanner();
}
