package com.selrotra.enums;

/**
 * Effect attached to a note. Names are the "attribute" strings of the chart files (read by valueOf).
 */
public enum enumNoteSpecial {
	Ray, SuperRay, Splash, Fire, Explotion, Redoblante, Drum
}
