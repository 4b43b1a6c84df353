package com.gallenor.content.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseAssets;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * The package every menu-side screen and popup reads ("SharedPackage"): the title font, the top
 * bar, the score box, the dimming layer and the popup buttons. It is loaded once at start and kept.
 */
public class SharedPlan extends ResourcePackage {

	public static final String PathAtlasShared = "data/Atlas/Shared/atlasShared.atlas";

	@Override
	public String getName() {
		return "SharedPackage";
	}

	@Override
	public void load(AssetManager manager) {
		super.load(manager);
		manager.load(PathAtlasShared, TextureAtlas.class);
		RockHeroAssets.getInstance().loadFont("titleFont");
	}

	@Override
	public void set() {
		if (isSet())
			return;
		super.set();
		TextureAtlas atlas = Resources.getInstance().getManager().get(PathAtlasShared, TextureAtlas.class);
		cache.put("titleFont", RockHeroAssets.getInstance().getFont("titleFont"));
		cache.put("topHud", new Image(atlas.createSprite("topHud")));
		cache.put("scorebox", atlas.createSprite("scorebox"));
		Skin skin = new Skin();
		cache.put("skinBtns", skin);
		// Adds bg-transparency, bg-popup, btnAccept, btnCancel and the accept/cancel button styles.
		loadButtons(atlas, skin, atlas.createSprite("bg-transparency"));
	}

	@Override
	public void unload() {
		super.unload();
		BaseAssets.unload(Resources.getInstance().getManager(), PathAtlasShared, TextureAtlas.class);
	}
}
