package com.selrotra.enums;

/**
 * Song difficulty. The ordinal indexes the per-difficulty tables and the chart list, so EASY,
 * MEDIUM, HARD come first and in this order; the name is part of the score keys.
 */
public enum enumDifficultySettings {
	EASY, MEDIUM, HARD, LEGEND
}
