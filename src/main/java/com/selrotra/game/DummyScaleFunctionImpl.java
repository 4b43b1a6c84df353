package com.selrotra.game;

/**
 * Default scale function: no size and no offset, unscaled.
 */
class DummyScaleFunctionImpl implements ScaleFunction {

	@Override
	public float getHeight(float y) {
		return 0;
	}

	@Override
	public float getWidth(float y) {
		return 0;
	}

	@Override
	public float getX(float y) {
		return 0;
	}

	@Override
	public float getScaleX(float y) {
		return 1;
	}

	@Override
	public float getScaleY(float y) {
		return 1;
	}
}
