package com.gallenor;

/**
 * Close of the reward popup: takes it off the screen.
 */
public class RewardPopupCloseAction implements Runnable {

	private final RockHeroAssets assets;

	public RewardPopupCloseAction(RockHeroAssets assets) {
		this.assets = assets;
	}

	@Override
	public void run() {
		assets.getRewardPopup().hide();
		assets.getRewardPopup().remove();
	}
}
