package com.selrotra.media.music;

import com.selrotra.BaseGame;

/**
 * Pauses and resumes the game's music when a screen is paused, hidden or resumed.
 */
public class MediaController {
	private static final MediaController instance = new MediaController();

	public static MediaController getInstance() {
		return instance;
	}

	public void pause() {
		BaseGame.getInstance().getAssets().pauseMusic();
	}

	public void resume() {
		BaseGame.getInstance().getAssets().playMusic();
	}
}
