package com.selrotra.enums;

/**
 * The three fret buttons and the special-mode button; value is the string/sprite index (== ordinal).
 */
public enum PRESSDOWN {
	RED(0), GREEN(1), BLUE(2), SPECIALMODE(3);

	public final int value;

	PRESSDOWN(int value) {
		this.value = value;
	}
}
