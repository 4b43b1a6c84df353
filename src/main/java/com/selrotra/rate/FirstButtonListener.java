package com.selrotra.rate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * First button of a RatePopup: runs the not-now (or confirm) action.
 */
class FirstButtonListener extends ClickListener {
	private final RatePopup popup;

	FirstButtonListener(RatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		popup.playSound();
		popup.notNowAction.run();
	}
}
