/*
 * Stands in for the platform layer behind IActivityHandler where no native services exist. Every
 * call does one of three things: it does nothing, it writes a line through Gdx.app.log, or it
 * returns a fixed answer. This lets the game run without permissions, ads, store, sharing or score
 * services. No state is kept between calls.
 */
package com.selrotra.integration;

import com.badlogic.gdx.Gdx;

public class DummyActivityHandler implements IActivityHandler {

	/**
	 * Reports write permission as granted, so callers go straight to writing files without asking.
	 */
	@Override
	public boolean hasWritePermission() {
		return true;
	}

	/**
	 * Neither callback is run, so code that only continues from onAccepted or onRejected never
	 * continues here.
	 */
	@Override
	public void requestPermissions(String permission, Runnable onAccepted, Runnable onRejected, boolean needRequestForAccept) {
	}

	/**
	 * Nothing is shown and the result callback is never invoked.
	 */
	@Override
	public void showDialog(String title, String message, Runnable result) {

	}

	/**
	 * Builds a new two-element array on each call, so a caller that changes it does not affect
	 * later calls.
	 */
	@Override
	public int[] getResolution() {
		return new int[]{480, 800};
	}

	@Override
	public void setPlusOneButtonX(float value) {

	}

	@Override
	public void setPlusOneButtonScale(float scale) {

	}

	@Override
	public void sendComment(String commentTitle, String text) {

	}

	@Override
	public void screenChanged(String curScreen) {
		Gdx.app.log("screenChanged", curScreen);
	}

	@Override
	public void screenChanged(String curScreen, String popupShowing, boolean show) {
		Gdx.app.log("screenChanged", "Screen:" + curScreen + " Popup:" + popupShowing + " isOpening:" + show);
	}

	@Override
	public void submitRate(int score) {

	}

	@Override
	public void submitRate(int score, String feedback) {

	}

	@Override
	public void showCoinOfferVideoAd() {
		Gdx.app.log("ActivityHandler", "showOfferVideo");
	}

	@Override
	public void showIntersitial() {

	}

	/**
	 * Returns false on every call, so any feature the caller gates on connectivity stays off.
	 */
	@Override
	public boolean isConnectedToInternet() {
		return false;
	}

	@Override
	public void openGooglePlaystore() {

	}

	/**
	 * Always true, so the rate popup is offered whenever the caller asks.
	 */
	@Override
	public boolean shouldIShowPopupRate() {
		return true;
	}

	/**
	 * Creates a fresh DummyCrashlytics per call; those instances hold no state, so callers may
	 * keep or drop them freely.
	 */
	@Override
	public ICrashlytics getCrashlytics() {
		return new DummyCrashlytics();
	}

	@Override
	public int timeTillPackOfferEnds() {
		// five minutes in milliseconds
		return 300000;
	}

	@Override
	public void onExit() {
		Gdx.app.log("ActivityHandler", "onExit");
	}

	@Override
	public void vibrate(long milliseconds) {
		Gdx.app.log("ActivityHandler", "vibrate " + milliseconds);
	}

	@Override
	public void onMoreGamesClick() {
		Gdx.app.log("ActivityHandler", "onMoreGamesClick");
	}

	/**
	 * Callers receive null here, as from getShareMessage and getShareGameLink, and must handle it.
	 */
	@Override
	public String getLikeLink() {
		return null;
	}

	@Override
	public void showScoreLoop(int pNewScore) {
		Gdx.app.log("ActivityHandler", "showScoreLoop " + pNewScore);
	}

	@Override
	public void submitScoreIfConnected(int score) {

	}

	@Override
	public void submitScore(int score) {

	}

	@Override
	public void onRateClick() {
		Gdx.app.log("ActivityHandler", "onRateClick");
	}

	@Override
	public void showFileDialog() {
		Gdx.app.log("ActivityHandler", "showFileDialog");
	}

	@Override
	public void showBanner(boolean animated) {

	}

	@Override
	public void hideBanner() {

	}

	@Override
	public void hideNavigationButtons() {

	}

	/**
	 * Reports zero cores and logs that answer, so callers that size work by core count must accept
	 * zero.
	 */
	@Override
	public int getCores() {
		Gdx.app.log("ActivityHandler", "getCores 0");
		return 0;
	}

	@Override
	public void onGameOver() {
		Gdx.app.log("ActivityHandler", "onGameOver");
	}

	@Override
	public void onLevelWin() {
		Gdx.app.log("ActivityHandler", "onLevelWin");
	}

	@Override
	public void showPlusOne() {
		Gdx.app.log("ActivityHandler", "showPlusOne");
	}

	@Override
	public void hidePlusOne() {
		Gdx.app.log("ActivityHandler", "hidePlusOne");
	}

	@Override
	public void afterFirstLoading() {
		Gdx.app.log("ActivityHandler", "afterFirstLoading");
	}

	@Override
	public void showMainMenuContent() {
		Gdx.app.log("ActivityHandler", "showMainMenuContent");
	}

	@Override
	public void onMesageClick() {
		Gdx.app.log("ActivityHandler", "onMesageClick");
	}

	@Override
	public void showToast(String msg) {
		Gdx.app.log("ActivityHandler", "showToast " + msg);
	}

	@Override
	public void onAchievementsPressed() {
		Gdx.app.log("ActivityHandler", "onAchievementsPressed");
	}

	@Override
	public void onLeaderBoardsPressed() {
		Gdx.app.log("ActivityHandler", "onLeaderBoardsPressed");
	}

	@Override
	public void cantAccessExternalStorage() {
		Gdx.app.log("ActivityHandler", "cantAccessExternalStorage");
	}

	@Override
	public String getShareMessage() {
		return null;
	}

	@Override
	public String getShareGameLink() {
		return null;
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void enableAds() {

	}

	@Override
	public void disableAds() {

	}

}
