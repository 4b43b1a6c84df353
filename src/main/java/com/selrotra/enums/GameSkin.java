package com.selrotra.enums;

/**
 * Game appearance value
 */
public enum GameSkin {
	/**
	 * Constants are mixed case; valueOf lookups must match this exact spelling.
	 */
	Gold,Evolution,Classic,Powerful
}
