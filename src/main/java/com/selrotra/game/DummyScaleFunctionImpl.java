package com.selrotra.game;

/**
 * Default scale function: no size and no offset, unscaled.
 */
class DummyScaleFunctionImpl implements ScaleFunction {

	@Override
	public float getHeight(float time) {
		return 0;
	}

	@Override
	public float getWidth(float time) {
		return 0;
	}

	@Override
	public float getX(float time) {
		return 0;
	}

	@Override
	public float getScaleX(float time) {
		return 1;
	}

	@Override
	public float getScaleY(float time) {
		return 1;
	}
}
