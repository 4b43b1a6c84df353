package com.gallenor.game.windows.results;

import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumIntegerSettings;

/**
 * At the end of the results, asks for a rating once the games played reach CHECK_RATE_POPUP
 * (unless the player chose never to rate and where the activity allows it); else offers the pack
 * once the games played reach SHOW_PACK_OFFER and it isn't bought.
 */
public class PopupCheckAction extends ResultAction {

	public PopupCheckAction(ResultsListener listener) {
		super(listener);
	}

	@Override
	protected boolean step(float time) {
		return false;
	}

	@Override
	protected void onFinish() {
		int played = BaseConfig.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES);
		if (!BaseConfig.getBooleanSetting(enumBooleanSettings.ALWAYS_SKIP_RATE_POPUP)
				&& played >= BaseConfig.getIntegerSetting(enumIntegerSettings.CHECK_RATE_POPUP)
				&& BaseGame.instance.activityHandler.shouldIShowPopupRate()) {
			listener.showRatePopup();
		} else if (!BaseConfig.getBooleanSetting(enumBooleanSettings.PACK_ITEM_BUYED)
				&& played >= BaseConfig.getIntegerSetting(enumIntegerSettings.SHOW_PACK_OFFER)) {
			listener.showPackOfferPopup();
		}
	}
}
