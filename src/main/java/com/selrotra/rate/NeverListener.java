package com.selrotra.rate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * "Never" button of a CommentRatePopup (the cancel button in confirm mode).
 */
class NeverListener extends ClickListener {
	private final CommentRatePopup popup;

	NeverListener(CommentRatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		PopupManager.getInstance().playButtonSound();
		popup.neverAction.run();
	}
}
