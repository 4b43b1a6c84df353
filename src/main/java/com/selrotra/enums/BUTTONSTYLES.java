package com.selrotra.enums;

/**
 * Button style names of the skin (name() is the skin key).
 */
public enum BUTTONSTYLES {
	acceptButton, cancelButton, green, red, blue, blueAdd, orange, orangeSearch
}
