package com.gallenor.enums;

/**
 * Style of the classic songs (part of their score keys).
 */
public enum SONGSTYLE {
	METAL, TECHNO, ROCK
}
