package com.gallenor.resources.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.selrotra.BaseAssets;
import com.selrotra.resources.Resources;

/**
 * The mode selection of Rock Hero 2 ("ModeSelectionPackage"): the first flavour's, plus the back
 * and shop buttons and what the carrousel draws its pages with.
 */
public class ModeSelectionPlan extends com.gallenor.content.packages.plans.ModeSelectionPlan {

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
		ShopPlan.putSprites(this, "btn-back", "btnShop", "shop-selector-bg", "shop-selector-selected", "background",
				"btnCareer");
	}

	@Override
	public void unload() {
		super.unload();
		BaseAssets.unload(Resources.getInstance().getManager(), ShopPlan.PathAtlasRockHero2, TextureAtlas.class);
	}
}
