package com.selrotra.enums;

/**
 * Where a song comes from / its state. The ordinal is stored in the song files.
 */
public enum SONGS {
	INVALID, GAMESONG, LOCALSONG, DOWNLOADEDSONG, BOUGHTSONG, LOCKEDSONG, SELECTEDSONG, TUTORIAL
}
