package com.selrotra.enums;

/**
 * Fretboard look; the ordinal indexes the fretboard sprites.
 */
public enum enumGuitarStyle {
	DEFAULT
}
