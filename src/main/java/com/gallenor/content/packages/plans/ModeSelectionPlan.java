/*
 * Queues the mode selection atlas and the menu music and adds the falling notes effect to the menu
 * particle list before loading it; set caches the four button sprites, two icon images, the
 * caption style, the music and a notes particle. unload releases particles, music and atlas in
 * that order.
 */
package com.gallenor.content.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseAssets;
import com.selrotra.ParticleFactory;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * What the mode selection screen reads ("ModeSelectionPackage"): the menu music, the falling
 * notes particle, the mode buttons with their caption style and the top bar's counter icons.
 */
public class ModeSelectionPlan extends ResourcePackage {

	public static final String PathAtlasModeSelection = "data/Atlas/ModeSelection/atlasModeSelection.atlas";
	/**
	 * A plain and a touched sprite for each of the two mode buttons.
	 */
	private static final String[] SPRITES = {"btnClassic", "btnClassicTouched", "btnLocal", "btnLocalTouched"};

	@Override
	public String getName() {
		return "ModeSelectionPackage";
	}

	@Override
	public void load(AssetManager manager) {
		super.load(manager);
		manager.load(PathAtlasModeSelection, TextureAtlas.class);
		manager.load(RockHeroAssets.PathMscGame, Music.class);
		ParticleFactory particles = ParticleFactory.getInstance();
		particles.getParticlesMenu().add(particles.particleNotesMenu);
		particles.loadParticlesMenu();
	}

	@Override
	public void set() {
		if (isSet())
			return;
		super.set();
		AssetManager manager = Resources.getInstance().getManager();
		TextureAtlas atlas = manager.get(PathAtlasModeSelection, TextureAtlas.class);
		for (String name : SPRITES)
			cache.put(name, atlas.createSprite(name));
		// The two icon backgrounds are each wrapped once in an Image actor; a scene2d actor has
		// one parent at a time, and every reader of these keys gets that same actor.
		cache.put("coinIconBg", new Image(atlas.createSprite("coinIconBg")));
		cache.put("starIconBg", new Image(atlas.createSprite("starIconBg")));
		cache.put("modeSelectionButtonStyle", new Label.LabelStyle(RockHeroAssets.getInstance().getFont("modeSelectionButtonFont"), Color.WHITE));
		cache.put("music", manager.get(RockHeroAssets.PathMscGame, Music.class));
		// One notes effect instance, built from the particle that load added to the menu list.
		cache.put("particleNotes", ParticleFactory.getInstance().createParticle(ParticleFactory.getInstance().particleNotesMenu));
	}

	@Override
	public void unload() {
		super.unload();
		AssetManager manager = Resources.getInstance().getManager();
		ParticleFactory.getInstance().unloadParticlesMenu();
		BaseAssets.unload(manager, RockHeroAssets.PathMscGame, Music.class);
		BaseAssets.unload(manager, PathAtlasModeSelection, TextureAtlas.class);
	}
}
