package com.selrotra.game;

/**
 * Size, position and scale as functions of the fret's y. DummyScaleFunction is the shared default.
 */
public interface ScaleFunction {
	public float getHeight(float y);
	public float getWidth(float y);
	public float getX(float y);
	public float getScaleX(float y);
	public float getScaleY(float y);

    public static final ScaleFunction DummyScaleFunction = new DummyScaleFunctionImpl();

}
