/*
 * Scales a button up from 0 to full size with a swing-out motion. The step only waits while the
 * scene2d action animates.
 */
package com.gallenor.game.windows.results;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * A button pops up.
 */
public class ShowButtonAction extends ResultAction {

	private static final float DURATION = 0.25f;

	private final Button button;

	public ShowButtonAction(ResultsListener listener, Button button) {
		super(listener);
		this.button = button;
	}

	@Override
	protected void onStart() {
		button.setVisible(true);
		button.setScale(0f);
		button.addAction(Actions.scaleTo(1f, 1f, DURATION, Interpolation.swingOut));
	}

	@Override
	protected boolean step(float time) {
		return time < DURATION;
	}

	@Override
	protected void onFinish() {
		// A skip removes the running scale action and snaps the button to full size, so it is not
		// left shrunken.
		button.clearActions();
		button.setScale(1f);
		button.setVisible(true);
	}
}
