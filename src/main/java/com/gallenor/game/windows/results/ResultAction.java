package com.gallenor.game.windows.results;

/**
 * One step of the results, run after the one before it: start, then update each frame until it
 * returns false. finish puts the step in its end state at once (a tap skips the counting), and
 * does so only once.
 */
public abstract class ResultAction {

	protected final ResultsListener listener;
	/** Seconds since start. */
	protected float time;
	private boolean started, done;

	public ResultAction(ResultsListener listener) {
		this.listener = listener;
	}

	public void start() {
		if (!started) {
			started = true;
			onStart();
		}
	}

	/** Advances the step by delta seconds; false once it is over, and then it is finished. */
	public boolean update(float delta) {
		if (done)
			return false;
		time += delta;
		if (step(time))
			return true;
		finish();
		return false;
	}

	public void finish() {
		if (!done) {
			done = true;
			onFinish();
		}
	}

	public boolean isDone() {
		return done;
	}

	protected void onStart() {
	}

	/** Shows the step at the given time; false once it has nothing more to show. */
	protected abstract boolean step(float time);

	protected void onFinish() {
	}
}
