package com.gallenor;

/**
 * OK of the reward popup: the reward is already counted, so it only closes the popup.
 */
public class RewardPopupOkAction implements Runnable {

	private final RockHeroAssets assets;

	public RewardPopupOkAction(RockHeroAssets assets) {
		this.assets = assets;
	}

	@Override
	public void run() {
		assets.game.closeRewardPopup();
	}
}
