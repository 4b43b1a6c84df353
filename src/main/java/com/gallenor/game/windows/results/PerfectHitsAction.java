package com.gallenor.game.windows.results;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The perfect hits count up; each is worth POINTS extra points.
 */
public class PerfectHitsAction extends CountAction {

	static final float POINTS = 10f;

	public PerfectHitsAction(ResultsListener listener, int perfectHits, Label label) {
		super(listener, perfectHits, POINTS, label, "");
	}
}
