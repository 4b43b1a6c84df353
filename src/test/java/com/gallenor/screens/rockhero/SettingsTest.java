/*
 * Changes settings on the settings screen of one desktop game, disposes that game and starts a
 * second one. The test then checks that the second game reads the changes back. It first pins a
 * known start: high graphics, effects on and the Gold skin. Clicking the effects box drops
 * graphics to LOW, and clicking the skin picker's right arrow moves Gold to Evolution. The new
 * game's ParticleFactory then loads the particle path of the Evolution skin.
 */
package com.gallenor.screens.rockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.frames;
import static testsupport.DesktopGame.reach;

import java.util.Arrays;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gallenor.MyGame;
import com.selrotra.BaseConfig;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.GameSkin;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumGraphicQuality;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import testsupport.DesktopGame;

/** The settings of the desktop start, as a later start of the game reads them. */
public class SettingsTest {

	@ClassRule
	public static final ExternalResource GDX = DesktopGame.gdx(.25f);

	@Test
	public void effectsOffAndTheNextSkinAreReadBackByANewGame() {
		MyGame game = DesktopGame.start();
		game.setGraphicsSettings(enumGraphicQuality.HIGH);
		// High quality with LOW_GRAPHICS off makes the effects box start checked, as the assertion
		// below requires.
		BaseConfig.setBooleanSetting(enumBooleanSettings.LOW_GRAPHICS, false);
		game.getConfig().setGameSkin(GameSkin.Gold);
		game.setActualScreen(Screens.SETTINGS);
		Settings settings = (Settings) reach(Screens.SETTINGS);
		assertTrue(settings.checEffects.isChecked());

		click(settings.checEffects);
		SkinSelection skins = null;
		for (Actor actor : settings.getStage().getActors())
			if (actor instanceof SkinSelection)
				skins = (SkinSelection) actor;
		click(skins.rightButton);
		// Four frames let the effects of both clicks run before the graphics setting is checked.
		frames(4);
		assertEquals(enumGraphicQuality.LOW, BaseConfig.graphicsConf);

		DesktopGame.dispose();
		// The static field is set back to HIGH before the restart, so LOW afterwards can only come
		// from what the first game stored.
		BaseConfig.graphicsConf = enumGraphicQuality.HIGH;
		game = DesktopGame.start();
		assertEquals(enumGraphicQuality.LOW, BaseConfig.graphicsConf);
		assertEquals(GameSkin.Evolution, game.getConfig().getGameSkin());
		assertTrue(Arrays.asList(ParticleFactory.getInstance().getDefaultParticlesGame())
				.contains("data/effects/evolution_skin/starEffect"));
		game.setActualScreen(Screens.SETTINGS);
		assertFalse(((Settings) reach(Screens.SETTINGS)).checEffects.isChecked());
	}
}
