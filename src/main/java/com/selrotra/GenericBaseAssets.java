/*
 * Extends BaseAssets with shared asset paths, a resolver for 480x800 files, five font colours, and
 * helpers for sounds, vibration and button styles. The constructor builds the resolver and sets
 * the colours. The path fields are public, static and non-final, so any code may change them
 * before assets are loaded. The sound and vibration helpers check BaseConfig flags before acting,
 * and button styles shift their text by the current language.
 */
package com.selrotra;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.selrotra.lang.LanguageManager;

public abstract class GenericBaseAssets extends BaseAssets {
	public static String FontDirectory = "data/fonts/480/";
	public static String PathAtlasMenu = "data/Atlas/Menu/atlasMenu.atlas";
	public static String PathAtlasGame = "data/Atlas/Game/atlasGame.atlas";
	public static String PathAtlasLoading = "data/Atlas/Loading/atlasLoading.atlas";
	public static String ParticleEffectDirectory = "data/effects/";
	/**
	 * These three start as null, since unlike the other paths they have no default.
	 */
	public static String pathSongsDataFile, pathSongsCareerDataFile, pathLocalSongsDataFile;
	public static String pathLocalExternalSongsDataFile = "data/externalClassicSongs.json";
	public static String pathClassicSongsDataFile = "data/songs/songs.json";
	protected Sound[] sndNoteMiss;
	protected ResolutionFileResolver resolver;
	protected Color fontGreyColor, fontGreenColor, fontPinkColor, fontBlueColor, fontRedColor;

	public GenericBaseAssets () {
		// Internal files are looked up with the ".480x800" suffix; with only this resolution
		// listed, every lookup uses it.
		ResolutionFileResolver.Resolution res1 = new ResolutionFileResolver.Resolution(480, 800, ".480x800");
		resolver = new ResolutionFileResolver(new InternalFileHandleResolver(), res1);
		// Colours are given as red, green and blue fractions from 0 to 1, all fully opaque.
		setFontGreyColor(new Color(0.32156864f, 0.32156864f, 0.32941177f, 1));
		setFontBlueColor(new Color(0.047058824f, 0.6509804f, 0.94509804f, 1));
		setFontPinkColor(new Color(0.85882354f, 0.18039216f, 0.7058824f, 1));
		setFontGreenColor(new Color(0.3529412f, 0.6156863f, 0.015686275f, 1));
		setFontRedColor(new Color(0.7176471f, 0.12941177f, 0.12941177f, 1));
	}

	@Override
	public void dispose () {
		// The parent is disposed first, then the inherited label style map is emptied.
		super.dispose();
		labelStyles.clear();
	}

	public static void playSound (Sound sound, float vol) {
		// Volume only gates playback here; the sound plays at vol. Stopping it first ends earlier
		// plays of the same sound, so repeated calls do not stack.
		if (BaseConfig.isSoundEnabled() && BaseConfig.soundsVolume > 0.0f) {
			sound.stop();
			sound.play(vol);
		}
	}

	public static void vibrate (long milliseconds) {
		// Forwarded to the activity handler only while the vibrate flag is set.
		if (BaseConfig.vibrate) {
			BaseGame.instance.activityHandler.vibrate(milliseconds);
		}
	}

	@Override
	public TextButton.TextButtonStyle createButtonStyle (Drawable imageUp, BitmapFont font) {
		// One drawable serves up, down and checked, so pressing does not change the image.
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(imageUp, imageUp, imageUp, font);
		style.fontColor = Color.WHITE;
		//Russian uses a smaller vertical text offset.
		float languageOffset = (LanguageManager.getInstance().getUsedLanguage().equals("ru") ? -0.1f : 0f);
		// Places the text 35% of the free height up, or 25% for Russian; a 60-high image with a
		// 20-high font line gives 0.35 * 40 = 14, or 10 for "ru".
		float Y = (0.35f + languageOffset) * (imageUp.getMinHeight() - font.getLineHeight());
		// The same offset for all three states keeps the text from jumping on press.
		style.unpressedOffsetY = Y;
		style.pressedOffsetY = Y;
		style.checkedOffsetY = Y;

		return style;
	}

	public Color getFontPinkColor () {
		return fontPinkColor;
	}

	public void setFontPinkColor (Color fontPinkColor) {
		this.fontPinkColor = fontPinkColor;
	}

	public Color getFontGreenColor () {
		return fontGreenColor;
	}

	public void setFontGreenColor (Color fontGreenColor) {
		this.fontGreenColor = fontGreenColor;
	}

	public Color getFontBlueColor () {
		return fontBlueColor;
	}

	public void setFontBlueColor (Color fontBlueColor) {
		this.fontBlueColor = fontBlueColor;
	}

	public Color getFontRedColor () {
		return fontRedColor;
	}

	public void setFontRedColor (Color fontRedColor) {
		this.fontRedColor = fontRedColor;
	}

	public Color getFontGreyColor () {
		return fontGreyColor;
	}

	public void setFontGreyColor (Color fontGreyColor) {
		this.fontGreyColor = fontGreyColor;
	}

	public void setSndButton (Sound sndButton) {
		this.sndButton = sndButton;
	}
}
