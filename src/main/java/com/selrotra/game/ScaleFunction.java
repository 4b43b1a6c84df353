package com.selrotra.game;

/**
 * Size, position and scale as functions of time. DummyScaleFunction is the shared default.
 */
public interface ScaleFunction {
	public float getHeight(float time);
	public float getWidth(float time);
	public float getX(float time);
	public float getScaleX(float time);
	public float getScaleY(float time);

    public static final ScaleFunction DummyScaleFunction = new DummyScaleFunctionImpl();

}
