package com.gallenor.game.windows.elements;

import com.selrotra.lang.LanguageManager;

/**
 * In the game, once the mania has run out and coins are short: watch a video for coins, or not.
 */
public class CoinOfferPopup extends CoinPopup {

	public CoinOfferPopup() {
		super(LanguageManager.getInstance().getString("coinoffer-msg"));
	}
}
