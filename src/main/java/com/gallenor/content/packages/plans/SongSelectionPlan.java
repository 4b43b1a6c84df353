/*
 * Declares the song-list assets to the AssetManager and, once they are loaded, caches them by name
 * for the screens to read. load queues the atlas, the game music and the play sound. set must run
 * only after loading has finished, since it reads them back with get; it fills the cache once.
 * unload calls the base class first, then releases the same three assets.
 */
package com.gallenor.content.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseAssets;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * What the song lists read ("MusicSelectionPackage"): the menu music, the rows, the play, search
 * and add buttons, the difficulty toggles, the popup background, the play sound and the top
 * bar's counter icons.
 */
public class SongSelectionPlan extends ResourcePackage {

	public static final String PathAtlasMusicSelection = "data/Atlas/MusicSelection/atlasMusicSelection.atlas";
	public static final String PathSndPlaySong = "data/sounds/playSong.ogg";
	/**
	 * Each name is both the atlas region and the cache key, and createSprite makes a new Sprite
	 * for each one.
	 */
	private static final String[] SPRITES = {"track-bg", "track-bg-selected", "btn-play", "bg-popup", "btn-search",
			"btn-add", "btn-difficulty", "btn-difficulty-selected", "lock", "star-on", "star-off"};

	@Override
	public String getName() {
		return "MusicSelectionPackage";
	}

	@Override
	public void load(AssetManager manager) {
		super.load(manager);
		manager.load(PathAtlasMusicSelection, TextureAtlas.class);
		manager.load(RockHeroAssets.PathMscGame, Music.class);
		manager.load(PathSndPlaySong, Sound.class);
	}

	@Override
	public void set() {
		// Without this guard, a second call would rebuild the sprites and images over the cached
		// ones.
		if (isSet())
			return;
		super.set();
		AssetManager manager = Resources.getInstance().getManager();
		TextureAtlas atlas = manager.get(PathAtlasMusicSelection, TextureAtlas.class);
		for (String name : SPRITES)
			cache.put(name, atlas.createSprite(name));
		cache.put("coinIconBg", new Image(atlas.createSprite("coinIconBg")));
		cache.put("starIconBg", new Image(atlas.createSprite("starIconBg")));
		cache.put("music", manager.get(RockHeroAssets.PathMscGame, Music.class));
		// Unlike the other entries, the sound is keyed by its file path rather than a short name.
		cache.put(PathSndPlaySong, manager.get(PathSndPlaySong, Sound.class));
	}

	@Override
	public void unload() {
		super.unload();
		AssetManager manager = Resources.getInstance().getManager();
		BaseAssets.unload(manager, PathSndPlaySong, Sound.class);
		BaseAssets.unload(manager, RockHeroAssets.PathMscGame, Music.class);
		BaseAssets.unload(manager, PathAtlasMusicSelection, TextureAtlas.class);
	}
}
