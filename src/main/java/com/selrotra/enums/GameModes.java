package com.selrotra.enums;

/**
 * Types of Game Modes
 */
public enum GameModes {
	/**
	 * Declaration order fixes ordinals, so reordering constants shifts ordinal() and values().
	 */
	CAREER,CLASSIC,LEGEND,FROMPHONE,TUTORIAL;
}
