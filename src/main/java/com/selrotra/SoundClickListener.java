package com.selrotra;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Plays the sound of an ImageButtonAction when it is clicked.
 */
class SoundClickListener extends ClickListener {
	private final ImageButtonAction button;

	SoundClickListener(ImageButtonAction button) {
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		BaseAssets.playSound(button.sound, button.volume);
	}
}
