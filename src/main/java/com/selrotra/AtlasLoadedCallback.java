/*
 * Loader callback that, once the skeleton atlas has finished loading, sets up the Animator and
 * builds its skeletons from the Animator's own skeleton path.
 */
package com.selrotra;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Animator: builds the skeletons once their atlas is loaded.
 */
class AtlasLoadedCallback implements AssetLoaderParameters.LoadedCallback {

	private final Animator animator;

	AtlasLoadedCallback(Animator animator) {
		this.animator = animator;
	}

	@Override
	public void finishedLoading(AssetManager assetManager, String fileName, Class type) {
		animator.initialize();
		animator.buildSkeletons(animator.skeletonPath);
		// Set last, so the flag turns true only after both calls above have returned.
		animator.loaded = true;
	}
}
