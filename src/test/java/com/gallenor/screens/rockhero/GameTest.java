package com.gallenor.screens.rockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.desktop.DesktopLauncher;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.selrotra.BaseConfig;
import com.selrotra.DifficultyConfiguration;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.game.TestBot;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.screens.ScreenHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;
import testsupport.Headless;

/** A classic song played on the game screen of the desktop start, 30 frames a second. */
public class GameTest {

	private static final String SONG = "data/songs/Tutorial_Song.ogg";
	private static MyGame game;

	@BeforeClass
	public static void startAndLoad() {
		Headless.start();
		Graphics graphics = Mockito.spy(Gdx.graphics);
		Mockito.doReturn(1 / 30f).when(graphics).getDeltaTime();
		Mockito.doReturn(480).when(graphics).getWidth();
		Mockito.doReturn(800).when(graphics).getHeight();
		Gdx.graphics = graphics;
		game = DesktopLauncher.createGame();
		game.create();
		for (int i = 0; i < 200 && game.getActualScreen() != Screens.MENU; i++)
			frame();
	}

	@AfterClass
	public static void stop() {
		game.dispose();
		Headless.stop();
	}

	private static void frame() {
		Headless.runPosted();
		game.render();
	}

	/** Runs frames until the given screen shows. */
	private static ScreenHandler reach(Screens screen) {
		for (int i = 0; i < 5000 && game.getActualScreen() != screen; i++)
			frame();
		return game.getActualScreenHandler();
	}

	private static MainMenu toMenu() {
		if (game.getActualScreen() != Screens.MENU)
			game.setActualScreen(Screens.MENU);
		return (MainMenu) reach(Screens.MENU);
	}

	/** From the menu to the song on the game screen, with the given coins. */
	private static Game play(int coins) {
		toMenu();
		Config.setCurrentCoins(coins);
		game.setActualMode(GameModes.CLASSIC);
		game.setDifficulty(new DifficultyConfiguration(enumDifficultySettings.HARD));
		BaseConfig.actualSong = new SongInfo(SONGS.GAMESONG, "Tutorial", SONG, 42);
		game.setActualScreen(Screens.GAME);
		return (Game) reach(Screens.GAME);
	}

	/** Runs frames while the screen shows, at most the given seconds. */
	private static void playFor(Game screen, float seconds) {
		for (int i = 0; i < seconds * 30 && game.getActualScreenHandler() == screen; i++)
			frame();
	}

	/** A touch on a screen at a point of the 480x800 stage. */
	private static void tap(ScreenHandler screen, float x, float y) {
		screen.touchDown((int) x, (int) (800 - y), 0, 0);
		screen.touchUp((int) x, (int) (800 - y), 0, 0);
	}

	private static void tapCenterOf(ScreenHandler screen, Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(screen, at.x, at.y);
	}

	private static void tapCenterOf(Game screen, String button) {
		tapCenterOf(screen, screen.ui.getRoot().findActor(button));
	}

	@Test
	public void hittingEveryNoteWinsWithTheScoreTheEngineCounted() {
		Game screen = play(0);
		screen.wireBot(new TestBot(screen));
		playFor(screen, 50);
		assertEquals(Screens.LEVELCOMPLETED, game.goingToScreen != null ? game.goingToScreen : game.getActualScreen());
		assertEquals(100, BaseConfig.hitRate);
		assertTrue(screen.getGameEngine().getScore() > 0);
		assertEquals(screen.getGameEngine().getScore(), BaseConfig.getCurrentScore());
	}

	@Test
	public void missingTheNotesEmptiesTheManiaAndLoses() {
		Game screen = play(0);
		playFor(screen, 50);
		assertTrue(screen.getMania() <= 0);
		assertEquals(Screens.GAMEOVER, game.goingToScreen != null ? game.goingToScreen : game.getActualScreen());
	}

	@Test
	public void tenCoinsBuyAFullManiaToGoOn() {
		Game screen = play(10);
		for (int i = 0; i < 50 * 30 && !screen.coinPopup.isVisible(); i++)
			frame();
		assertTrue(screen.isOnPause());
		playFor(screen, 0.5f);
		tapCenterOf(screen, "btnYes");
		frame();
		assertEquals(0, Config.getCoins());
		assertTrue(screen.getMania() >= 1);
		playFor(screen, 4);
		assertFalse(screen.isOnPause());
		assertEquals(Screens.GAME, game.getActualScreen());
	}

	@Test
	public void pauseStopsTheSongAndResumeGoesOnFromThere() {
		Game screen = play(0);
		playFor(screen, 3);
		tapCenterOf(screen, screen.ui.btnPause);
		float paused = screen.getGameEngine().getTimePlaying();
		assertTrue(paused > 0);
		playFor(screen, 2);
		assertEquals(paused, screen.getGameEngine().getTimePlaying(), 0);
		tapCenterOf(screen, "btnResume");
		playFor(screen, 2.5f);
		assertEquals(paused, screen.getGameEngine().getTimePlaying(), 0);
		playFor(screen, 1);
		assertTrue(screen.getGameEngine().getTimePlaying() > paused);
	}

	@Test
	public void theFirstPlayIsTheTutorialPlayedToItsEndPopup() {
		Config.setIntegerSetting(enumIntegerSettings.PLAYEDTIMES, 0);
		MainMenu menu = toMenu();
		tapCenterOf(menu, menu.btnPlay);
		Game screen = (Game) reach(Screens.TUTORIAL);
		assertEquals(1, Config.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES));
		playFor(screen, 50);
		Actor popup = null;
		for (Actor actor : screen.ui.getActors())
			if (actor instanceof ConsentPopup)
				popup = actor;
		assertTrue(popup.isVisible());
		assertEquals(Screens.TUTORIAL, game.getActualScreen());
	}
}
