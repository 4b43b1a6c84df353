/*
 * Loader callback that files each loaded particle effect in the ParticleFactory's pool map, keyed
 * by the effect's file name.
 */
package com.selrotra;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * ParticleFactory: makes a loaded effect the prototype of the pool of its path.
 */
class ParticleLoadedCallback implements AssetLoaderParameters.LoadedCallback {

	private final ParticleFactory factory;

	ParticleLoadedCallback(ParticleFactory factory) {
		this.factory = factory;
	}

	@Override
	public void finishedLoading(AssetManager assetManager, String fileName, Class type) {
		ParticleEffect effect = assetManager.get(fileName, ParticleEffect.class);
		ParticleFactory.ParticleEffectPool pool = factory.particles.get(fileName);
		// On the first load of a path a new pool is built around the effect; a pool already in the
		// map keeps its place and only takes the effect as its new prototype.
		if (pool == null) {
			factory.particles.put(fileName, new ParticleFactory.ParticleEffectPool(effect));
		} else {
			pool.setPrototype(effect);
		}
	}
}
