package com.selrotra.enums;

/**
 * A list for string storage
 */

public enum StringSettings {
	/**
	 * Each constant names one stored string value.
	 */
	SAVE_DATA, LANGUAGE, DIFFICULTY, PLAYER_NAME, CHAR_SELECTED, PLAYER_NAME_FEMALE

}
