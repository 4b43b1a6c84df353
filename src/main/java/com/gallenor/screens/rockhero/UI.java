package com.gallenor.screens.rockhero;

import com.gallenor.game.windows.elements.CoinOfferPopup;
import com.gallenor.screens.AbstractUI;

/**
 * The HUD stage of the game screen (AbstractUI), whose coin offer is a CoinOfferPopup and whose top
 * bar the game slides away while paused.
 */
public class UI extends AbstractUI<CoinOfferPopup> {

	public UI(Game game) {
		super(game, game.coinPopup, 0.6f);
	}

	@Override
	public CoinOfferPopup getCoinOfferPopup() {
		if (coinOfferPopup == null) {
			coinOfferPopup = new CoinOfferPopup();
		}
		return coinOfferPopup;
	}

	@Override
	protected Runnable getCoinOfferDecline() {
		return coinOfferPopup.getOnDecline();
	}

	@Override
	protected void show(CoinOfferPopup popup) {
		popup.show();
	}
}
