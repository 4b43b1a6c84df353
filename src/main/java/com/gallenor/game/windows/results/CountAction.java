/*
 * Maps elapsed time to a whole count and awards extra score only for the units added since the
 * last frame. The count, and the points it is worth, can therefore never be awarded twice.
 * onFinish also copes with being called before start.
 */
package com.gallenor.game.windows.results;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Counts a label up from 0 to a value in DURATION seconds, adding pointsEach extra points per unit
 * counted.
 */
abstract class CountAction extends ResultAction {

	static final float DURATION = 0.8f;

	private final int value;
	private final float pointsEach;
	private final Label label;
	private final String suffix;
	private float extraAtStart;
	private int shown;

	CountAction(ResultsListener listener, int value, float pointsEach, Label label, String suffix) {
		super(listener);
		this.value = value;
		this.pointsEach = pointsEach;
		this.label = label;
		this.suffix = suffix;
	}

	@Override
	protected void onStart() {
		extraAtStart = listener.getExtraScore();
		label.setText("0" + suffix);
		label.setVisible(true);
	}

	@Override
	protected boolean step(float time) {
		// The count is truncated and capped at value, e.g. value 50 at time 0.4 gives 25.
		int count = (int) (value * Math.min(1f, time / DURATION));
		if (count != shown) {
			listener.increaseExtraScore((count - shown) * pointsEach);
			shown = count;
			label.setText(count + suffix);
		}
		return time < DURATION;
	}

	@Override
	protected void onFinish() {
		// A skip can finish the action before it has started; start runs at most once, so this
		// still records extraAtStart.
		start();
		shown = value;
		// The total is recomputed rather than summed, e.g. 100 at start plus 30 units at 10 points
		// each gives 400.
		listener.setExtraScore(extraAtStart + value * pointsEach);
		label.setText(value + suffix);
		label.setVisible(true);
	}
}
