package com.selrotra.media.music;

import com.badlogic.gdx.audio.Sound;
import com.selrotra.BaseConfig;

/**
 * Plays sound effects at the configured volume while sound is enabled.
 */
public class SoundPlayer {
	private static final SoundPlayer instance = new SoundPlayer();
	private boolean enabled = true;

	public static SoundPlayer getInstance() {
		return instance;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void play(Sound sound) {
		if (enabled) {
			sound.play(BaseConfig.soundsVolume);
		}
	}
}
