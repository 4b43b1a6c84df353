/*
 * Bridges the game's IAdsProvider interface to the Unity Ads SDK, with the same object receiving
 * the SDK's listener callbacks. init must run first to register the SDK with the activity, game id
 * and this listener; onResume rebinds the SDK to the activity. showVideoReward plays the rewarded
 * zone when the SDK can show, and onVideoCompleted turns the outcome into coins or a failure
 * message through the activity's game.
 */
package com.selrotra.android.integration.unity;

import com.badlogic.gdx.Gdx;
import com.selrotra.android.activity.AbstractGameActivity;
import com.selrotra.integration.IAdsProvider;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class UnityAdsProvider implements IAdsProvider, IUnityAdsListener {

	private AbstractGameActivity activity;
	private String gameId;
	private boolean testMode;

	public UnityAdsProvider(AbstractGameActivity activity, String gameId,
			boolean testMode) {
		this.activity = activity;
		this.gameId = gameId;
		this.testMode = testMode;
	}

	@Override
	public void init() {
		UnityAds.init(activity, gameId, this);
		// Test mode also turns on debug mode, so both are set or neither.
		if (testMode) {
			UnityAds.setDebugMode(true);
			UnityAds.setTestMode(true);
		}
	}

	@Override
	public void onResume() {
		UnityAds.changeActivity(activity);
	}

	@Override
	public void onShow() {
		Gdx.app.log("UnityAdsProvider", "Showing Unity Ads.");
	}

	@Override
	public void showVideoReward() {
		if (UnityAds.canShow()) {
			// The zone must be chosen before show so the rewarded video plays rather than another
			// placement.
			UnityAds.setZone("rewardedVideoZone");
			UnityAds.show();
		}
	}

	@Override
	public boolean isAdAvailable() {
		// Reports an ad only when the SDK both can show now and supports this device.
		boolean available = (UnityAds.canShow() && UnityAds.isSupported());
		Gdx.app.log("UnityAdsProvider", "Ads available:" + available);
		return available;
	}

	@Override
	public void onHide() {
		Gdx.app.log("UnityAdsProvider", "Hiding Unity Ads.");
	}

	@Override
	public void onVideoStarted() {
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void showIntersitial() {
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		// A null reward key gives nothing; otherwise a watched video adds coins and a skipped one
		// shows the failure message.
		if (rewardItemKey != null) {
			if (!skipped) {
				activity.getGame().addCoinsFromRewardedVideo();
			} else {
				activity.getGame().showMessageRewardedVideoFail();
			}
		}
	}

	@Override
	public void onFetchCompleted() {
		// Called when a fetch API completes.
	}

	@Override
	public void onFetchFailed() {
		// Called when a fetch API fails to complete.
	}

}
