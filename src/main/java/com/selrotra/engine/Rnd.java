package com.selrotra.engine;

import com.badlogic.gdx.math.MathUtils;

/** Random numbers in ranges that include both ends. */
public class Rnd {

	public static int GetInt(int min, int max) {
		return MathUtils.random(min, max);
	}

	public static float GetFloat(float min, float max) {
		return MathUtils.random(min, max);
	}
}
