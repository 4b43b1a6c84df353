package com.gallenor.resources.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseAssets;
import com.selrotra.resources.Resources;

/**
 * The main menu of Rock Hero 2 ("MenuPackage"): the first flavour's menu, plus the shop button and
 * the star and font of the total score counter.
 */
public class MainMenuPlan extends com.gallenor.content.packages.plans.MainMenuPlan {

	@Override
	public void load(AssetManager manager) {
		super.load(manager);
		manager.load(ShopPlan.PathAtlasRockHero2, TextureAtlas.class);
	}

	@Override
	public void set() {
		if (isSet())
			return;
		super.set();
		ShopPlan.putSprites(this, "btnShop", "star");
		cache.put("counterFont", RockHeroAssets.getInstance().getFont("topbarCountersFont"));
	}

	@Override
	public void unload() {
		super.unload();
		BaseAssets.unload(Resources.getInstance().getManager(), ShopPlan.PathAtlasRockHero2, TextureAtlas.class);
	}
}
