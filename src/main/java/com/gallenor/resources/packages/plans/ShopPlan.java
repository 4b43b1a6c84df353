package com.gallenor.resources.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseAssets;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * What the shop reads ("ShopPackage"): its background (loaded with the menu for this flavour),
 * the menu music, the buy sound, the items and their buttons.
 */
public class ShopPlan extends ResourcePackage {

	/**
	 * The art only Rock Hero 2 has, for every screen of it.
	 */
	public static final String PathAtlasRockHero2 = "data/Atlas/RockHero2/atlasRockHero2.atlas";
	public static final String PathSndBuy = "data/sounds/buy.ogg";

	@Override
	public String getName() {
		return "ShopPackage";
	}

	@Override
	public void load(AssetManager manager) {
		super.load(manager);
		manager.load(PathAtlasRockHero2, TextureAtlas.class);
		manager.load(RockHeroAssets.PathMscGame, Music.class);
		manager.load(PathSndBuy, Sound.class);
	}

	@Override
	public void set() {
		if (isSet())
			return;
		super.set();
		AssetManager manager = Resources.getInstance().getManager();
		putSprites(this, "transparency", "btn-back", "btnViewAds", "shopMessageBg", "itemPack", "itemCoins", "itemAds",
				"btnBuy", "shopItemBg", "offerPopupTimeCounter");
		cache.put("bg", manager.get(RockHeroAssets.PathBgShop, Texture.class));
		cache.put("music", manager.get(RockHeroAssets.PathMscGame, Music.class));
		cache.put("buySound", manager.get(PathSndBuy, Sound.class));
	}

	@Override
	public void unload() {
		super.unload();
		AssetManager manager = Resources.getInstance().getManager();
		BaseAssets.unload(manager, PathSndBuy, Sound.class);
		BaseAssets.unload(manager, RockHeroAssets.PathMscGame, Music.class);
		BaseAssets.unload(manager, PathAtlasRockHero2, TextureAtlas.class);
	}

	/**
	 * Caches a sprite of the Rock Hero 2 atlas, which the package has loaded, under each name.
	 */
	static void putSprites(ResourcePackage pack, String... names) {
		TextureAtlas atlas = Resources.getInstance().getManager().get(PathAtlasRockHero2, TextureAtlas.class);
		for (String name : names)
			pack.cache.put(name, atlas.createSprite(name));
	}
}
