/*
 * Click handler for a SimplePopup's cancel button: it plays the given click sound at
 * BaseConfig.soundsVolume, then rejects and hides the popup.
 */
package com.selrotra.screens.popup;

import com.badlogic.gdx.audio.Sound;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Cancel button of a SimplePopup: plays the click sound, rejects and hides it.
 */
class PopupCancelClickListener extends ClickListener {
	private final SimplePopup popup;
	private final Sound sound;

	PopupCancelClickListener(SimplePopup popup, Sound sound) {
		this.popup = popup;
		this.sound = sound;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// A null sound only skips the sound; the popup still closes.
		if (sound != null) {
			BaseAssets.playSound(sound, BaseConfig.soundsVolume);
		}
		popup.rejectAndHide();
	}
}
