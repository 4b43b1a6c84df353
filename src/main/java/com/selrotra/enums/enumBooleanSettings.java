package com.selrotra.enums;

/**
 * Keys of the stored true/false settings: the name is the preferences key.
 */
public enum enumBooleanSettings {
	SOUND, VIBRATE, LOW_GRAPHICS, IS_LANG_CHANGED_BY_USER, HASRATE, ALWAYS_SKIP_RATE_POPUP,
	ASKED_FOR_PERMISSION_MODESELECTION, ADS_DISABLED, PACK_ITEM_BUYED
}
