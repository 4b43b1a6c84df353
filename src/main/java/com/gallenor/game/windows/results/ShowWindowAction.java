/*
 * Makes the window visible and fades the whole container's alpha from 0 to 1. The step only counts
 * the time the fade takes.
 */
package com.gallenor.game.windows.results;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The results window, and what the container holds with it, fades in.
 */
public class ShowWindowAction extends ResultAction {

	private static final float DURATION = 0.5f;

	private final Group container;
	private final Actor window;

	public ShowWindowAction(ResultsListener listener, Group container, Actor window) {
		super(listener);
		this.container = container;
		this.window = window;
	}

	@Override
	protected void onStart() {
		window.setVisible(true);
		// Alpha is set to zero first so the fade always starts from transparent.
		container.getColor().a = 0f;
		container.addAction(Actions.fadeIn(DURATION));
	}

	@Override
	protected boolean step(float time) {
		return time < DURATION;
	}

	@Override
	protected void onFinish() {
		// On a skip the fade action is dropped and alpha forced to 1, so the fade cannot carry on
		// after the step ends.
		container.clearActions();
		container.getColor().a = 1f;
	}
}
