package com.selrotra.enums;

/**
 * Label style names of the skin (name() is the skin key).
 */
public enum TEXTSTYLES {
	title
}
