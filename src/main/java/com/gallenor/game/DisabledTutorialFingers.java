package com.gallenor.game;

import com.badlogic.gdx.math.Vector2;

/**
 * The fingers outside the tutorial: they show nothing and ignore every touch.
 */
public class DisabledTutorialFingers extends TutorialFingers {

	@Override
	public void setUnpressedPositions(Vector2[] positions) {
	}

	@Override
	public void setPressedPositions(Vector2[] positions) {
	}

	@Override
	public void initFingers() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void onTouchDown(int finger, boolean connectedNote, int direction) {
	}

	@Override
	public void onTouchUp(int finger) {
	}

	@Override
	public void onSlide(int from, int to) {
	}
}
