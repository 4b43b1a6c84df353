package com.selrotra.enums;

/**
 * Keys of the stored number settings (TIME_OFFER holds a long): the name is the preferences key.
 */
public enum enumIntegerSettings {
	GRAPHICS, MAX_LEVEL_REACHED, SENSITIVITY, PLAYEDTIMES, CHECK_RATE_POPUP, COINS, SHOW_PACK_OFFER,
	TIME_OFFER, OFFER_STATE
}
