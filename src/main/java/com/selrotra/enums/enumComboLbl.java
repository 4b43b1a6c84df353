package com.selrotra.enums;

/**
 * Hit timing label; exactly four, the ordinal indexes the label images.
 */
public enum enumComboLbl {
	MISS, BAD, GOOD, PERFECT
}
