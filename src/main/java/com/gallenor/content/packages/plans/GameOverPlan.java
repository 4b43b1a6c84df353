/*
 * Queues the end-of-game atlas, background and sound on the asset manager in load; set, which
 * MyGame.goToScreen calls once the loading screen is done, turns them into cached sprites, the
 * title image, the font and the sound; unload hands the three files back. set and unload reach the
 * manager through Resources instead of keeping the one passed to load, so both work on an instance
 * whose load never ran.
 */
package com.gallenor.content.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseAssets;
import com.selrotra.media.music.MusicWrapper;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * What the game over screen reads ("GameOverPackage"): the end-of-game atlas, its sound and the
 * background, which the menu's unload freed on the way into the game. The font is the game's,
 * still loaded here.
 */
public class GameOverPlan extends ResourcePackage {

	private static final String[] SPRITES = {"bgMessage", "gameover_popup", "btnReplay", "btnMenu"};
	private static final String SFX = "data/sounds/gameOver.ogg";

	@Override
	public String getName() {
		return "GameOverPackage";
	}

	@Override
	public void load(AssetManager manager) {
		super.load(manager);
		manager.load(Resources.PathAtlasEndgame, TextureAtlas.class);
		manager.load(RockHeroAssets.PathBgGameOver, Texture.class);
		manager.load(SFX, Music.class);
	}

	@Override
	public void set() {
		// Returns early when isSet reports the package as already set, so a repeated set does not
		// cut new sprites from the atlas or wrap the sound again.
		if (isSet())
			return;
		super.set();
		AssetManager manager = Resources.getInstance().getManager();
		TextureAtlas atlas = manager.get(Resources.PathAtlasEndgame, TextureAtlas.class);
		for (String name : SPRITES)
			cache.put(name, atlas.createSprite(name));
		cache.put("gameover_title", new Image(atlas.createSprite("gameover_title")));
		cache.put("font", RockHeroAssets.getInstance().getFont("gameOverFont"));
		// The sound was queued as Music, which libGDX streams, rather than Sound, so it reaches
		// the screen through a MusicWrapper.
		cache.put("sfx", new MusicWrapper(manager.get(SFX, Music.class)));
	}

	@Override
	public void unload() {
		super.unload();
		AssetManager manager = Resources.getInstance().getManager();
		BaseAssets.unload(manager, Resources.PathAtlasEndgame, TextureAtlas.class);
		BaseAssets.unload(manager, RockHeroAssets.PathBgGameOver, Texture.class);
		BaseAssets.unload(manager, SFX, Music.class);
	}
}
