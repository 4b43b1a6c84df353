/*
 * Owner contract for popups: show one with a message and mode, or hide it.
 */
package com.selrotra.screens.popup;

public interface Poppeable {
    public void showPopUp(String message, int mode);
	public void hidePopup();

}
