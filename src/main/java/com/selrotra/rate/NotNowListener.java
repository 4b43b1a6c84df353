package com.selrotra.rate;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * "Not now" button of a CommentRatePopup (the confirm button in confirm mode).
 */
class NotNowListener extends ClickListener {
	private final CommentRatePopup popup;

	NotNowListener(CommentRatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		PopupManager.getInstance().playButtonSound();
		popup.notNowAction.run();
	}
}
