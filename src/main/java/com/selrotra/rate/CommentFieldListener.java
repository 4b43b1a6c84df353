package com.selrotra.rate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Comment box of a CommentRatePopup: enter closes the on-screen keyboard.
 */
class CommentFieldListener implements TextField.TextFieldListener {
	CommentFieldListener(CommentRatePopup popup) {
	}

	@Override
	public void keyTyped(TextField textField, char c) {
		if (c == '\n' || c == '\r') {
			Gdx.input.setOnscreenKeyboardVisible(false);
		}
	}
}
