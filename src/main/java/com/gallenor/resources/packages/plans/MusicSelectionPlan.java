/*
 * Adds the Rock Hero 2 atlas to the song selection package, with load, set and unload each doing
 * their part in turn. set can take the back sprite only after load has queued the atlas and the
 * manager has loaded it.
 */
package com.gallenor.resources.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.gallenor.content.packages.plans.SongSelectionPlan;
import com.selrotra.BaseAssets;
import com.selrotra.resources.Resources;

/**
 * The song lists of Rock Hero 2 ("MusicSelectionPackage"): the first flavour's, plus a back button.
 */
public class MusicSelectionPlan extends SongSelectionPlan {

	@Override
	public void load(AssetManager manager) {
		// Queues the atlas next to the parent's assets, so putSprites can read it in set.
		super.load(manager);
		manager.load(ShopPlan.PathAtlasRockHero2, TextureAtlas.class);
	}

	@Override
	public void set() {
		// The guard keeps repeated calls from caching the sprite again.
		if (isSet())
			return;
		super.set();
		ShopPlan.putSprites(this, "btn-back");
	}

	@Override
	public void unload() {
		super.unload();
		// Releases the atlas that load queued.
		BaseAssets.unload(Resources.getInstance().getManager(), ShopPlan.PathAtlasRockHero2, TextureAtlas.class);
	}
}
