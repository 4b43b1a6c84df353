package com.gallenor.screens.rockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gallenor.MyGame;
import com.gallenor.desktop.DesktopLauncher;
import com.selrotra.BaseConfig;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.GameSkin;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumGraphicQuality;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;
import testsupport.Headless;

/** The settings of the desktop start, as a later start of the game reads them. */
public class SettingsTest {

	private static MyGame game;

	@BeforeClass
	public static void startGdx() {
		Headless.start();
		Graphics graphics = Mockito.spy(Gdx.graphics);
		Mockito.doReturn(.25f).when(graphics).getDeltaTime();
		Mockito.doReturn(480).when(graphics).getWidth();
		Mockito.doReturn(800).when(graphics).getHeight();
		Gdx.graphics = graphics;
	}

	@AfterClass
	public static void stop() {
		game.dispose();
		Headless.stop();
	}

	/** A new game of the desktop start, on its menu. */
	private static void start() {
		game = DesktopLauncher.createGame();
		game.create();
		reach(Screens.MENU);
	}

	private static void reach(Screens screen) {
		long end = System.currentTimeMillis() + 20000;
		while (game.getActualScreen() != screen && System.currentTimeMillis() < end) {
			frame();
			sleep(2);
		}
		assertEquals(screen, game.getActualScreen());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static void frame() {
		Headless.runPosted();
		game.render();
	}

	private static void click(Actor actor) {
		sleep(110);
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		game.getActualScreenHandler().touchDown((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		game.getActualScreenHandler().touchUp((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		for (int i = 0; i < 4; i++)
			frame();
	}

	@Test
	public void effectsOffAndTheNextSkinAreReadBackByANewGame() {
		start();
		game.setGraphicsSettings(enumGraphicQuality.HIGH);
		BaseConfig.setBooleanSetting(enumBooleanSettings.LOW_GRAPHICS, false);
		game.getConfig().setGameSkin(GameSkin.Gold);
		game.setActualScreen(Screens.SETTINGS);
		reach(Screens.SETTINGS);
		Settings settings = (Settings) game.getActualScreenHandler();
		assertTrue(settings.checEffects.isChecked());

		click(settings.checEffects);
		SkinSelection skins = null;
		for (Actor actor : settings.getStage().getActors())
			if (actor instanceof SkinSelection)
				skins = (SkinSelection) actor;
		click(skins.rightButton);
		for (int i = 0; i < 4; i++)
			frame();
		assertEquals(enumGraphicQuality.LOW, BaseConfig.graphicsConf);

		game.dispose();
		BaseConfig.graphicsConf = enumGraphicQuality.HIGH;
		start();
		assertEquals(enumGraphicQuality.LOW, BaseConfig.graphicsConf);
		assertEquals(GameSkin.Evolution, game.getConfig().getGameSkin());
		assertTrue(Arrays.asList(ParticleFactory.getInstance().getDefaultParticlesGame())
				.contains("data/effects/evolution_skin/starEffect"));
		game.setActualScreen(Screens.SETTINGS);
		reach(Screens.SETTINGS);
		assertFalse(((Settings) game.getActualScreenHandler()).checEffects.isChecked());
	}
}
