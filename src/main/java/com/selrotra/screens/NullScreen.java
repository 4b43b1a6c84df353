package com.selrotra.screens;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Placeholder screen used as the current screen before any real screen is set.
 */
public class NullScreen extends BaseScreen {
	/**
	 * This screen stays current until the first real screen is set, so setScreen always has a
	 * screen to hide and swap resources from.
	 */
	public NullScreen() {
		super("dummy");
	}

	@Override
	public void dispose() {
	}

	@Override
	public void startRotationToLandscape() {
		super.startRotationToLandscape();
	}

	@Override
	public void startRotationToPortrait() {
		super.startRotationToPortrait();
	}

	@Override
	public void onExitScreen() {

	}

	@Override
	public void reinit(AssetManager am) {

	}

	@Override
	public void init(AssetManager am) {

	}
}
