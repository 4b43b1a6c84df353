/*
 * Declares the calls shared game code makes into its platform host. These cover screen and popup
 * tracking, ads and banners, ratings, scores, achievements, sharing, permissions, dialogs, device
 * queries and lifecycle events. DummyActivityHandler is the shown implementation; it logs or
 * ignores each call.
 */
package com.selrotra.integration;

public interface IActivityHandler {
	void onMoreGamesClick();

	String getLikeLink();

	String getShareMessage();

	String getShareGameLink();

	void showScoreLoop(int score);

	void submitScoreIfConnected(int score);

	void submitScore(int score);

	void onRateClick();

	void showFileDialog();

	void showBanner(boolean forceShow);

	void hideBanner();

	void hideNavigationButtons();

	int getCores();

	void onGameOver();

	void onLevelWin();

	void showPlusOne();

	void hidePlusOne();

	void afterFirstLoading();

	void showMainMenuContent();

	void onMesageClick();

	void showToast(final String msg);

	void onAchievementsPressed();

	void onLeaderBoardsPressed();

	void vibrate(long milliseconds);

	void cantAccessExternalStorage();

	void onExit();

	void onResume();

	void onDestroy();

	boolean hasWritePermission();

	/**
	 * onAccepted and onRejected are the two outcome callbacks; the dummy implementation runs
	 * neither of them.
	 */
	void requestPermissions(String permission, Runnable onAccepted, Runnable onRejected, boolean needRequestForAccept);

	void showDialog(String title, String message, Runnable result);

	int[] getResolution();

	void setPlusOneButtonX(float x);

	void setPlusOneButtonScale(float scale);

	void sendComment(String commentTitle, String text);

	void screenChanged(String curScreen);

	void screenChanged(String curScreen, String popupShowing, boolean show);

	void submitRate(int score);

	void submitRate(int score, String feedback);

	void showCoinOfferVideoAd();

	void showIntersitial();

	boolean isConnectedToInternet();

	void openGooglePlaystore();

	boolean shouldIShowPopupRate();

	ICrashlytics getCrashlytics();

	/**
	 * DummyActivityHandler answers in milliseconds.
	 */
	int timeTillPackOfferEnds();

	void enableAds();

	void disableAds();
}
