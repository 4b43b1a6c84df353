package com.gallenor.enums;

/**
 * Fretboard skin.
 */
public enum FRETSTYLE {
	FLAMES
}
