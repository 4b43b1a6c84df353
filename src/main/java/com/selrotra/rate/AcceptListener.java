package com.selrotra.rate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Accept button of a ConfirmPopup: plays the button sound and runs the accept action.
 */
class AcceptListener extends ClickListener {
	private final ConfirmPopup popup;

	AcceptListener(ConfirmPopup popup) {
		this.popup = popup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		PopupManager.getInstance().playButtonSound();
		popup.acceptAction.run();
	}
}
