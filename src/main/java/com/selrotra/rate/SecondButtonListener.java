package com.selrotra.rate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Second button of a RatePopup: runs the never (or cancel) action.
 */
class SecondButtonListener extends ClickListener {
	private final RatePopup popup;

	SecondButtonListener(RatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		popup.playSound();
		popup.neverAction.run();
	}
}
