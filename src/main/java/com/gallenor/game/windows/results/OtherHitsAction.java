package com.gallenor.game.windows.results;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The good, bad and missed counts (already in their labels) appear one after another.
 */
public class OtherHitsAction extends ResultAction {

	private static final float EACH = 0.2f;

	private final Label[] labels;

	public OtherHitsAction(ResultsListener listener, Label good, Label bad, Label miss) {
		super(listener);
		labels = new Label[] { good, bad, miss };
	}

	@Override
	protected boolean step(float time) {
		for (int i = 0; i < labels.length; i++)
			labels[i].setVisible(time >= EACH * i);
		return time < EACH * labels.length;
	}

	@Override
	protected void onFinish() {
		for (Label label : labels)
			label.setVisible(true);
	}
}
