/*
 * Click handler for a SimplePopup's accept button: it plays the given click sound at
 * BaseConfig.soundsVolume, then confirms and hides the popup.
 */
package com.selrotra.screens.popup;

import com.badlogic.gdx.audio.Sound;
import com.selrotra.BaseAssets;
import com.selrotra.BaseConfig;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Accept button of a SimplePopup: plays the click sound, confirms and hides it.
 */
class PopupAcceptClickListener extends ClickListener {
	private final SimplePopup popup;
	private final Sound sound;

	PopupAcceptClickListener(SimplePopup popup, Sound sound) {
		this.popup = popup;
		this.sound = sound;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// A null sound only skips the sound; the popup still closes.
		if (sound != null) {
			BaseAssets.playSound(sound, BaseConfig.soundsVolume);
		}
		popup.confirmAndHide();
	}
}
