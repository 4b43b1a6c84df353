/*
 * Queues the game screen's atlas, three trail textures, four sounds and the current skin's game
 * particles; once the manager has loaded them, set turns them into cached sprites, enum-indexed
 * sprite arrays, sounds and label styles. The manager given to load is kept in a field and reused
 * by set and unload, so load has to run first; set on a fresh instance would dereference null.
 * unload releases the queued files and calls the superclass last.
 */
package com.gallenor.content.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrotra.BaseAssets;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.NOTES;
import com.selrotra.enums.PRESSDOWN;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * Resources of the game screen (GAME and TUTORIAL): the game atlas, the node trail textures, the
 * game sounds and the game particle effects. The fonts come from the game assets, which load them
 * with the song.
 */
public class GamePlan extends ResourcePackage {

	private static final String[] TRAILS = { "data/Estelas/nodeVerticalLineRed.png",
			"data/Estelas/nodeVerticalLineGreen.png", "data/Estelas/nodeVerticalLineBlue.png" };
	private static final String SND_ENTER_SPECIAL = "data/sounds/enterSpecialMode.ogg";
	private static final String SND_EXIT_SPECIAL = "data/sounds/exitSpecialMode.ogg";
	private static final String[] SND_MISS = { "data/sounds/noteMiss1.ogg", "data/sounds/noteMiss2.ogg" };
	/**
	 * Sprites cached under their region name.
	 */
	private static final String[] SPRITES = { "nodeLine", "fretboard0", "fretboardEnd0", "guitarStrings",
			"fretboardEffectFlames", "fixedLightStar", "lightStar", "fret", "popupTutorialBg", "fingerSlide",
			"lblMiss", "lblBad", "lblGood", "lblPerfect", "btnPause", "btnResume", "btnRestart", "btnMenu",
			"btnYes", "btnNo", "maniaBarBg", "maniaBarFill", "starBarBg", "starBarFill", "coinIcon",
			"topBarBg", "popupBg" };

	/**
	 * Null until the first load.
	 */
	private AssetManager manager;

	@Override
	public String getName() {
		return "GamePackage";
	}

	/**
	 * Queues the assets; the game particle list holds every game effect of the current skin.
	 */
	@Override
	public void load(AssetManager manager) {
		super.load(manager);
		this.manager = manager;
		manager.load(Resources.PathAtlasGame, TextureAtlas.class);
		for (String path : TRAILS) {
			manager.load(path, Texture.class);
		}
		manager.load(SND_ENTER_SPECIAL, Sound.class);
		manager.load(SND_EXIT_SPECIAL, Sound.class);
		for (String path : SND_MISS) {
			manager.load(path, Sound.class);
		}
		ParticleFactory particles = ParticleFactory.getInstance();
		// Emptied first so each load lists only the current defaults, not what an earlier load
		// added; null entries in the default list are skipped.
		particles.getParticlesGame().clear();
		for (String path : particles.getDefaultParticlesGame()) {
			if (path != null) {
				particles.getParticlesGame().add(path);
			}
		}
		particles.loadParticlesGame();
	}

	/**
	 * Fills the cache once the queued assets and the game fonts are loaded.
	 */
	@Override
	public void set() {
		if (isSet()) {
			return;
		}
		super.set();
		TextureAtlas atlas = manager.get(Resources.PathAtlasGame, TextureAtlas.class);
		for (String name : SPRITES) {
			cache.put(name, atlas.createSprite(name));
		}
		// One sprite per NOTES constant, stored at its ordinal and cut from the region named note
		// plus the constant name, so a constant X needs a region noteX, or createSprite returns
		// null and that slot is null.
		Sprite[] notes = new Sprite[NOTES.values().length];
		for (NOTES note : NOTES.values()) {
			notes[note.ordinal()] = atlas.createSprite("note" + note.name());
		}
		cache.put("notes", notes);
		// Slots are picked by each constant's value field, not its ordinal; the array is as long
		// as there are constants and only four are filled, so with more constants the rest stay
		// null, and a value at or above the count throws.
		Sprite[] pressdowns = new Sprite[PRESSDOWN.values().length];
		pressdowns[PRESSDOWN.RED.value] = atlas.createSprite("pressdownRed");
		pressdowns[PRESSDOWN.GREEN.value] = atlas.createSprite("pressdownGreen");
		pressdowns[PRESSDOWN.BLUE.value] = atlas.createSprite("pressdownBlue");
		pressdowns[PRESSDOWN.SPECIALMODE.value] = atlas.createSprite("pressdownSpecial");
		cache.put("pressdowns", pressdowns);
		// Three finger positions: regions fingerPressed0 to fingerPressed2 and fingerUnpressed0 to
		// fingerUnpressed2, each at its own index.
		Sprite[] pressed = new Sprite[3];
		Sprite[] unpressed = new Sprite[3];
		for (int i = 0; i < 3; i++) {
			pressed[i] = atlas.createSprite("fingerPressed" + i);
			unpressed[i] = atlas.createSprite("fingerUnpressed" + i);
		}
		cache.put("fingerPressed", pressed);
		cache.put("fingerUnpressed", unpressed);
		cache.put("Stars", new Image(atlas.createSprite("Stars")));
		// Trail textures are cached under their file path, so readers look them up with these same
		// path strings.
		for (String path : TRAILS) {
			cache.put(path, manager.get(path, Texture.class));
		}
		cache.put("enterSpecialModeSound", manager.get(SND_ENTER_SPECIAL, Sound.class));
		cache.put("exitSpecialModeSound", manager.get(SND_EXIT_SPECIAL, Sound.class));
		// Miss sounds keep the SND_MISS order: index 0 is noteMiss1, index 1 is noteMiss2.
		Sound[] miss = new Sound[SND_MISS.length];
		for (int i = 0; i < miss.length; i++) {
			miss[i] = manager.get(SND_MISS[i], Sound.class);
		}
		cache.put("sndNoteMiss", miss);
		// The fonts are read from the shared assets, which must already hold them when set runs;
		// only the label styles built around them are new here.
		BaseAssets assets = BaseAssets.getInstance();
		cache.put("fontTutorial", assets.getFont("gameTutorialFont"));
		cache.put("styleComboHits", style(assets.getFont("gameComboHitsFont"), Color.WHITE));
		cache.put("styleCoinCounter", style(assets.getFont("topbarCountersFont"), Color.GOLD));
		cache.put("styleScore", style(assets.getFont("gameScoreFont"), Color.WHITE));
		cache.put("styleProgress", style(assets.getFont("gameSongProgressFont"), Color.WHITE));
		cache.put("styleCountdown", style(assets.getFont("gameCoinLifeCountdownFont"), Color.WHITE));
	}

	private static Label.LabelStyle style(BitmapFont font, Color color) {
		return new Label.LabelStyle(font, color);
	}

	@Override
	public void unload() {
		// Releases the atlas, trails and sounds by the same paths load queued, then lets the
		// superclass finish.
		BaseAssets.unload(manager, Resources.PathAtlasGame, TextureAtlas.class);
		for (String path : TRAILS) {
			BaseAssets.unload(manager, path, Texture.class);
		}
		BaseAssets.unload(manager, SND_ENTER_SPECIAL, Sound.class);
		BaseAssets.unload(manager, SND_EXIT_SPECIAL, Sound.class);
		for (String path : SND_MISS) {
			BaseAssets.unload(manager, path, Sound.class);
		}
		super.unload();
	}
}
