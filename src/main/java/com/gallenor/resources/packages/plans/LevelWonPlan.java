package com.gallenor.resources.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseAssets;
import com.selrotra.resources.Resources;

/**
 * The results of Rock Hero 2 ("LevelwonPackage"): the first flavour's, with the completed window
 * as an image under its title, the scores and next song buttons, the style of the hit titles, the
 * dimming layer of the scores window and the pack and clock of the pack offer.
 */
public class LevelWonPlan extends com.gallenor.content.packages.plans.LevelWonPlan {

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
		cache.put("gameCompletedWindow", new Image(get("gameCompletedWindow", Sprite.class)));
		ShopPlan.putSprites(this, "btnScores", "btnPlayNextSong", "gamecompleted_title", "bg-transparency", "itemPack",
				"offerPopupTimeCounter");
		cache.put("gamecompleted_title", new Image(get("gamecompleted_title", Sprite.class)));
		cache.put("styleComboTitle", new Label.LabelStyle(RockHeroAssets.getInstance().getFont("gameOverFont"), Color.WHITE));
	}

	@Override
	public void unload() {
		super.unload();
		BaseAssets.unload(Resources.getInstance().getManager(), ShopPlan.PathAtlasRockHero2, TextureAtlas.class);
	}
}
