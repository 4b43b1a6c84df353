/*
 * Base group for every popup. Its constructor copies the atlas and three fonts from the
 * PopupManager singleton, so the manager must be loaded and set before any popup is built. dispose
 * only clears these references.
 */
package com.selrotra.rate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

public class PopUpGeneric extends Group implements Disposable {
	/**
	 * Shared default for every action field, so a callback that was never set can still be run
	 * without a null check.
	 */
	protected static final Runnable noOpAction = new NoOpRunnable();

	protected TextureAtlas atlas;
	protected BitmapFont buttonFont;
	protected BitmapFont titleFont;
	protected BitmapFont commentFont;

	public PopUpGeneric() {
		atlas = PopupManager.getInstance().getAtlas();
		buttonFont = PopupManager.getInstance().getButtonFont();
		titleFont = PopupManager.getInstance().getTittleFont();
		commentFont = PopupManager.getInstance().getCommentFont();


		titleFont.setUseIntegerPositions(true);
		buttonFont.setUseIntegerPositions(true);
	}

	@Override
	public void dispose() {
		Gdx.app.debug("debug", "disposing popupgeneric");
		atlas = null;
		buttonFont = null;
		titleFont = null;
		commentFont = null;
	}
}
