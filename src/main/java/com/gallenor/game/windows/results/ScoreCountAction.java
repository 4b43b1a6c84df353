/*
 * Drives the listener's shown score linearly from 0 up to the song score.
 */
package com.gallenor.game.windows.results;

/**
 * The song's score counts up from 0 in DURATION seconds.
 */
public class ScoreCountAction extends ResultAction {

	private static final float DURATION = 1.5f;

	private final int score;

	public ScoreCountAction(ResultsListener listener, int score) {
		super(listener);
		this.score = score;
	}

	@Override
	protected boolean step(float time) {
		// For example, a score of 3000 at time 0.75 shows 1500.
		listener.setScore(score * Math.min(1f, time / DURATION));
		return time < DURATION;
	}

	@Override
	protected void onFinish() {
		// The exact score, also when a skip ends it early.
		listener.setScore(score);
	}
}
