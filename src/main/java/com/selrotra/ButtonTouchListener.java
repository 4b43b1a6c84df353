package com.selrotra;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Shows the down image of an ImageButtonAction while it is pressed, the up image otherwise.
 */
class ButtonTouchListener extends InputListener {
	private final ImageButtonAction button;

	ButtonTouchListener(ImageButtonAction button) {
		this.button = button;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int b) {
		button.downImage.setVisible(true);
		button.upImage.setVisible(false);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int b) {
		button.downImage.setVisible(false);
		button.upImage.setVisible(true);
	}
}
