/*
 * load queues the menu atlas and music, adds the fire effect to the menu particle list and then
 * loads that list; once loading is done, set caches the sprites, music, play font and one fire
 * particle, and unload releases the menu particles, the music and the atlas.
 */
package com.gallenor.content.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseAssets;
import com.selrotra.ParticleFactory;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * What the main menu reads ("MenuPackage"): its music, the play font, its buttons, the logo, the
 * flames and the fire particle.
 */
public class MainMenuPlan extends ResourcePackage {

	private static final String[] SPRITES = {"bg-transparency", "fretboardFlames", "gameLogo", "btnPlay",
			"btnMoreGames", "btnRate", "btnScore", "btnConfig", "btnHelp", "fbBtnLike", "fbBtnShare"};

	@Override
	public String getName() {
		return "MenuPackage";
	}

	@Override
	public void load(AssetManager manager) {
		super.load(manager);
		manager.load(Resources.PathAtlasMenu, TextureAtlas.class);
		// The same music path is also queued by ModeSelectionPlan, SettingsPlan and LevelWonPlan.
		manager.load(RockHeroAssets.PathMscGame, Music.class);
		ParticleFactory particles = ParticleFactory.getInstance();
		particles.getParticlesMenu().add(particles.particleFire);
		particles.loadParticlesMenu();
	}

	@Override
	public void set() {
		if (isSet())
			return;
		super.set();
		AssetManager manager = Resources.getInstance().getManager();
		TextureAtlas atlas = manager.get(Resources.PathAtlasMenu, TextureAtlas.class);
		for (String name : SPRITES)
			cache.put(name, atlas.createSprite(name));
		cache.put("music", manager.get(RockHeroAssets.PathMscGame, Music.class));
		cache.put("buttonPlayFont", RockHeroAssets.getInstance().getFont("buttonPlayFont"));
		// createParticle builds an effect from the loaded fire particle; the cache keeps that
		// single instance.
		cache.put("fireParticle", ParticleFactory.getInstance().createParticle(ParticleFactory.getInstance().particleFire));
	}

	@Override
	public void unload() {
		super.unload();
		AssetManager manager = Resources.getInstance().getManager();
		// Menu particles are released through ParticleFactory, not through the asset manager.
		ParticleFactory.getInstance().unloadParticlesMenu();
		BaseAssets.unload(manager, RockHeroAssets.PathMscGame, Music.class);
		BaseAssets.unload(manager, Resources.PathAtlasMenu, TextureAtlas.class);
	}
}
