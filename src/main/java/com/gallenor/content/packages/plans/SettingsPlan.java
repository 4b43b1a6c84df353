/*
 * load queues the settings atlas and the menu music; once both are loaded, set builds the sprites,
 * a Skin holding the red and green button styles, the item, title and check box styles and one
 * preview per skin, and unload releases the atlas and the music. The fonts come from
 * RockHeroAssets and are neither queued nor released here.
 */
package com.gallenor.content.packages.plans;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.gallenor.RockHeroAssets;
import com.selrotra.BaseAssets;
import com.selrotra.enums.BUTTONSTYLES;
import com.selrotra.enums.GameSkin;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * What the settings read ("SettingsPackage"): its atlas (popup, arrows, back, check box, the red
 * and green buttons and one preview per guitar skin, in GameSkin order), the menu music and the
 * label styles of the menu fonts.
 */
public class SettingsPlan extends ResourcePackage {

	public static final String PathAtlasSettings = "data/Atlas/Settings/atlasSettings.atlas";
	/**
	 * Sprites cached under their region name; the atlas's other regions are read one by one in
	 * set.
	 */
	private static final String[] SPRITES = {"settingsPopUp", "btn-select-left", "btn-select-right", "btnBack", "background"};

	@Override
	public String getName() {
		return "SettingsPackage";
	}

	@Override
	public void load(AssetManager manager) {
		super.load(manager);
		manager.load(PathAtlasSettings, TextureAtlas.class);
		manager.load(RockHeroAssets.PathMscGame, Music.class);
	}

	@Override
	public void set() {
		if (isSet())
			return;
		super.set();
		AssetManager manager = Resources.getInstance().getManager();
		TextureAtlas atlas = manager.get(PathAtlasSettings, TextureAtlas.class);
		for (String name : SPRITES)
			cache.put(name, atlas.createSprite(name));
		cache.put("music", manager.get(RockHeroAssets.PathMscGame, Music.class));
		RockHeroAssets assets = RockHeroAssets.getInstance();
		BitmapFont font = assets.getFont("settingsFont");
		// The two button styles are registered under the BUTTONSTYLES constant names, so a reader
		// asks the skin for red or green by that name.
		Skin skin = new Skin();
		skin.add(BUTTONSTYLES.red.name(), assets.createButtonStyle(new SpriteDrawable(atlas.createSprite("btnRed")), font));
		skin.add(BUTTONSTYLES.green.name(), assets.createButtonStyle(new SpriteDrawable(atlas.createSprite("btnGreen")), font));
		cache.put("skinBtns", skin);
		cache.put("settingsItemStyle", new Label.LabelStyle(font, Color.WHITE));
		cache.put("settingsTitleStyle", new Label.LabelStyle(assets.getFont("titleFont"), Color.WHITE));
		// The check box is an image button: checkOff shows while unchecked, checkOn while checked.
		ImageButton.ImageButtonStyle check = new ImageButton.ImageButtonStyle();
		check.imageUp = new SpriteDrawable(atlas.createSprite("checkOff"));
		check.imageChecked = new SpriteDrawable(atlas.createSprite("checkOn"));
		cache.put("checkboxStyle", check);
		// Indexed by GameSkin ordinal; each skin reads the region named skin plus its constant
		// name, so a constant X needs a region skinX.
		SpriteDrawable[] previews = new SpriteDrawable[GameSkin.values().length];
		for (GameSkin skinName : GameSkin.values())
			previews[skinName.ordinal()] = new SpriteDrawable(atlas.createSprite("skin" + skinName.name()));
		cache.put("skinPreviews", previews);
	}

	@Override
	public void unload() {
		super.unload();
		AssetManager manager = Resources.getInstance().getManager();
		BaseAssets.unload(manager, PathAtlasSettings, TextureAtlas.class);
		BaseAssets.unload(manager, RockHeroAssets.PathMscGame, Music.class);
	}
}
