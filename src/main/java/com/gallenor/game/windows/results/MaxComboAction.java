package com.gallenor.game.windows.results;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The longest combo counts up; each note of it is worth POINTS extra points.
 */
public class MaxComboAction extends CountAction {

	static final float POINTS = 10f;

	public MaxComboAction(ResultsListener listener, int maxCombo, Label label) {
		super(listener, maxCombo, POINTS, label, "");
	}
}
