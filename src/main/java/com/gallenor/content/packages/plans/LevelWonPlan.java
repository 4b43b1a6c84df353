/*
 * Queues the results screen's atlas, background, music, jingle, two counter sounds and four fonts;
 * set turns them into cached sprites, sounds, a sound pool and label styles once loaded; unload
 * releases every queued file, fonts included. The paths that RockHeroAssets.loadFont returns are
 * remembered in fontPaths, because unload needs the files' paths rather than the font names.
 */
package com.gallenor.content.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseAssets;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * What the results after a won song read ("LevelwonPackage"): the end-of-game atlas, the menu
 * background and music, the completed jingle, the counter sounds and the label styles. Its fonts
 * are the game's, which the game unloads before the results load them again.
 */
public class LevelWonPlan extends ResourcePackage {

	private static final String[] SPRITES = {"scorebox", "comboLine", "btnMenu", "btnReplay", "btnAchievements",
			"fbBtnShare", "gameCompletedWindow"};
	/**
	 * Names handed to loadFont in load; set reads these same four through getFont.
	 */
	private static final String[] FONTS = {"gameScoreFont", "gameOverFont", "gameComboHitsFont", "gameSongProgressFont"};
	private static final String SND_COMPLETED = "data/sounds/songCompleted.ogg";

	/**
	 * Same indexing as FONTS; an entry stays null until load stores the path loadFont returned for
	 * it, and unload skips null entries.
	 */
	private final String[] fontPaths = new String[FONTS.length];

	@Override
	public String getName() {
		return "LevelwonPackage";
	}

	@Override
	public void load(AssetManager manager) {
		super.load(manager);
		manager.load(Resources.PathAtlasEndgame, TextureAtlas.class);
		manager.load(RockHeroAssets.PathBgMenues, Texture.class);
		manager.load(RockHeroAssets.PathMscGame, Music.class);
		// The jingle is queued as Music, like the game music, while the two counter effects are
		// Sounds.
		manager.load(SND_COMPLETED, Music.class);
		manager.load(RockHeroAssets.PathSndClicScoreCounter, Sound.class);
		manager.load(RockHeroAssets.PathSndKCounter, Sound.class);
		for (int i = 0; i < FONTS.length; i++)
			fontPaths[i] = RockHeroAssets.getInstance().loadFont(FONTS[i]);
	}

	@Override
	public void set() {
		if (isSet())
			return;
		super.set();
		AssetManager manager = Resources.getInstance().getManager();
		TextureAtlas atlas = manager.get(Resources.PathAtlasEndgame, TextureAtlas.class);
		for (String name : SPRITES)
			cache.put(name, atlas.createSprite(name));
		cache.put("bg", manager.get(RockHeroAssets.PathBgMenues, Texture.class));
		cache.put("music", manager.get(RockHeroAssets.PathMscGame, Music.class));
		cache.put("songCompleted", manager.get(SND_COMPLETED, Music.class));
		cache.put("soundClickScoreCounter", manager.get(RockHeroAssets.PathSndClicScoreCounter, Sound.class));
		// The pool's newObject hands back this one loaded Sound every time, so obtaining from the
		// pool never creates a sound and every obtain shares the same instance.
		final Sound counter = manager.get(RockHeroAssets.PathSndKCounter, Sound.class);
		cache.put("poolKCounter", new Pool<Sound>() {
			@Override
			protected Sound newObject() {
				return counter;
			}
		});
		RockHeroAssets assets = RockHeroAssets.getInstance();
		// Each of these two fonts serves two styles: the combo hits font for the gold coins and
		// the white note hits, the game over font for both title styles.
		BitmapFont numbers = assets.getFont("gameComboHitsFont");
		BitmapFont titles = assets.getFont("gameOverFont");
		cache.put("styleScore", new Label.LabelStyle(assets.getFont("gameScoreFont"), Color.WHITE));
		cache.put("styleCoins", new Label.LabelStyle(numbers, Color.GOLD));
		cache.put("styleNoteHits", new Label.LabelStyle(numbers, Color.WHITE));
		cache.put("styleMaxComboHitRate", new Label.LabelStyle(titles, Color.WHITE));
		cache.put("styleScoreTitle", new Label.LabelStyle(titles, Color.WHITE));
		cache.put("styleSongTitle", new Label.LabelStyle(assets.getFont("gameSongProgressFont"), Color.WHITE));
	}

	@Override
	public void unload() {
		super.unload();
		AssetManager manager = Resources.getInstance().getManager();
		BaseAssets.unload(manager, Resources.PathAtlasEndgame, TextureAtlas.class);
		BaseAssets.unload(manager, RockHeroAssets.PathBgMenues, Texture.class);
		BaseAssets.unload(manager, RockHeroAssets.PathMscGame, Music.class);
		BaseAssets.unload(manager, SND_COMPLETED, Music.class);
		BaseAssets.unload(manager, RockHeroAssets.PathSndClicScoreCounter, Sound.class);
		BaseAssets.unload(manager, RockHeroAssets.PathSndKCounter, Sound.class);
		// Fonts go last, released by the file paths recorded in load.
		for (String path : fontPaths)
			if (path != null)
				BaseAssets.unload(manager, path, BitmapFont.class);
	}
}
