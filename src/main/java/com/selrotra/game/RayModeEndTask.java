package com.selrotra.game;

import com.badlogic.gdx.utils.Timer;

/**
 * Runs when the ray mode time is over.
 */
class RayModeEndTask extends Timer.Task {

	private final GameEngine engine;

	RayModeEndTask(GameEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		engine.checkRayModeEnd();
	}
}
