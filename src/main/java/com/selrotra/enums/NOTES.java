package com.selrotra.enums;

/**
 * Note kinds. RED, GREEN, BLUE are ordinals 0 to 2: the string index; ordinals index the note sprites.
 */
public enum NOTES {
	RED, GREEN, BLUE, ORANGE, VIOLET, LARGERED, LARGEGREEN, LARGEBLUE, PICK, STAR, NODE, SPECIALMODE
}
