package com.selrotra.rate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Cancel button of a ConfirmPopup: plays the button sound and runs the cancel action.
 */
class CancelListener extends ClickListener {
	private final ConfirmPopup popup;

	CancelListener(ConfirmPopup popup) {
		this.popup = popup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		PopupManager.getInstance().playButtonSound();
		popup.cancelAction.run();
	}
}
