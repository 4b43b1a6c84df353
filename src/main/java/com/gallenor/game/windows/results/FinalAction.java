package com.gallenor.game.windows.results;

/**
 * Marks the end of the results: the screen stops when it reaches this step and never runs it.
 */
public class FinalAction extends ResultAction {

	public FinalAction(ResultsListener listener) {
		super(listener);
	}

	@Override
	protected boolean step(float time) {
		return false;
	}
}
