package com.selrotra.game;

import com.badlogic.gdx.utils.Timer;

/**
 * Ends the slow motion of the engine: normal tempo again, nothing left to resume.
 */
class SlowmoTask extends Timer.Task {

	private final GameEngine engine;

	SlowmoTask(GameEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		engine.setInSlowmo(false);
		engine.music.setTempo(1f);
		engine.slowmoRemaining = 0;
	}
}
