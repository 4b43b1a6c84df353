/*
 * Pool with an initial capacity of 32 that keeps at most 64 free objects.
 */
package com.selrotra.game.pools;

import com.badlogic.gdx.utils.Pool;

public abstract class BasePool<T> extends Pool<T>{
	public BasePool() {
		super(32,64);
	}

	@Override
	public T obtain(){
		return super.obtain();
	}

	@Override
	public void free(T object) {
		super.free(object);
	}
}
