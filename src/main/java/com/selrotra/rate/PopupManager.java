/*
 * Keeps in a lazily created singleton the popup atlas, three fonts and a button sound. The
 * expected order is setAssetManager, then load with a font loader, then set to fetch the fonts;
 * popups read everything through the getters. unload releases the atlas and fonts and forgets the
 * asset manager and font loader, and dispose also drops the singleton.
 */
package com.selrotra.rate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.selrotra.assets.TTFFontLoader;
import com.selrotra.media.music.NullSound;

public class PopupManager {
private static PopupManager instance =null;
	protected BitmapFont titleFont;
	protected BitmapFont commentFont;
	protected BitmapFont buttonFont;

	private boolean loaded;
	private TTFFontLoader fontLoader;
	private AssetManager assetManager = null;
	private Sound buttonTouchedSound = new NullSound();
	private float buttonTouchedVolume = 1f;


	private PopupManager() {
		// Singleton: obtain through getInstance()
	}

	public void setAssetManager(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public synchronized static PopupManager getInstance(){
		if (instance == null) {
			instance = new PopupManager();
		}
		return instance;
	}

	public synchronized void unload() {
		// Nothing is released unless the atlas is still loaded, but the flag and references below
		// are reset either way, so setAssetManager must be called again before the next load.
		if (assetManager!=null && assetManager.isLoaded("popupRate/atlasPopupRate.atlas")) {
			Gdx.app.debug("debug", "unloading popupgeneric");
			assetManager.unload("popupRate/atlasPopupRate.atlas");
			fontLoader.disposeFont(titleFont);
			fontLoader.disposeFont(buttonFont);
			fontLoader.disposeFont(commentFont);
		}
		loaded = false;
		assetManager = null;
		fontLoader = null;
	}

	public void load(TTFFontLoader fontLoader) {

		BitmapFontLoader.BitmapFontParameter bitmapFontParameter = new BitmapFontLoader.BitmapFontParameter();
		bitmapFontParameter.magFilter = Texture.TextureFilter.Linear;
		bitmapFontParameter.minFilter = Texture.TextureFilter.Linear;
		this.fontLoader = fontLoader;
		// The atlas is only queued here, while finishLoadingAsset blocks until each font has
		// loaded.
		assetManager.load("popupRate/atlasPopupRate.atlas", TextureAtlas.class);
		assetManager.finishLoadingAsset(this.fontLoader.loadFont("popupRate/","titleFont"));
		assetManager.finishLoadingAsset(this.fontLoader.loadFont("popupRate/","buttonFont"));
		assetManager.finishLoadingAsset(this.fontLoader.loadFont("popupRate/","commentFont"));
		
		loaded = true;

		Gdx.app.debug("PopUpGeneric", "Dont forget to call unload method before quit!");
	}

	public void setButtonTouchedSound(Sound buttonTouchedSound) {
		this.buttonTouchedSound = buttonTouchedSound;
	}

	public void setButtonTouchedVolume(float buttonTouchedVolume) {
		this.buttonTouchedVolume = buttonTouchedVolume;
	}

	public TextureAtlas getAtlas() {
		return assetManager.get("popupRate/atlasPopupRate.atlas", TextureAtlas.class);
	}

	public BitmapFont getButtonFont() {
		return buttonFont;
	}

	public BitmapFont getTittleFont() {
		return titleFont;
	}

	public BitmapFont getCommentFont() {
		return commentFont;
	}

	public Sound getButtonTouchedSound() {
		return buttonTouchedSound;
	}

	public float getButtonTouchedVolume() {
		return buttonTouchedVolume;
	}

	public void dispose() {
		this.unload();
		// A later getInstance builds a new manager with no fonts, a silent NullSound and volume 1.
		instance=null;
	}

	public void playButtonSound() {
		// A volume of zero or less skips playing.
		if (buttonTouchedVolume>0)
			buttonTouchedSound.play(buttonTouchedVolume);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Must run after load, because it reads from the font loader that load stores; before that,
	 * fontLoader is null.
	 */
	public void set(){
		titleFont = fontLoader.getFont("popupRate/","titleFont");
		buttonFont = fontLoader.getFont("popupRate/","buttonFont");
		commentFont = fontLoader.getFont("popupRate/","commentFont");
	}
}
