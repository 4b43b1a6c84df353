package com.selrotra.enums;

/**
 * Graphics quality, stored by ordinal.
 */
public enum enumGraphicQuality {
	LOW, MEDIUM, HIGH
}
