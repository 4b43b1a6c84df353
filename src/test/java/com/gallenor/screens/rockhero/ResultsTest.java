package com.gallenor.screens.rockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.desktop.DesktopLauncher;
import com.selrotra.BaseConfig;
import com.selrotra.DifficultyConfiguration;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.rate.RatePopup;
import com.selrotra.screens.ScreenHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;
import testsupport.Headless;

/** The end of a classic song of the desktop start: the results of a win, the game over. */
public class ResultsTest {

	private static final String CODE = "Tutorial";
	private static MyGame game;

	@BeforeClass
	public static void startAndLoad() {
		Headless.start();
		Graphics graphics = Mockito.spy(Gdx.graphics);
		Mockito.doReturn(.25f).when(graphics).getDeltaTime();
		Mockito.doReturn(480).when(graphics).getWidth();
		Mockito.doReturn(800).when(graphics).getHeight();
		Gdx.graphics = graphics;
		game = DesktopLauncher.createGame();
		game.create();
		reach(Screens.MENU);
		BaseConfig.setIntegerSetting(enumIntegerSettings.PLAYEDTIMES, 1);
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

	/** Assets load partly on the asset manager's thread, so this waits in real time. */
	private static ScreenHandler reach(Screens screen) {
		long end = System.currentTimeMillis() + 20000;
		while (game.getActualScreen() != screen && System.currentTimeMillis() < end) {
			frame();
			sleep(2);
		}
		assertEquals(screen, game.getActualScreen());
		return game.getActualScreenHandler();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** Touches the middle of an actor; buttons ignore a press within 100 ms of the last one. */
	private static void click(Actor actor) {
		sleep(110);
		Stage stage = game.getActualScreenHandler().getStage();
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		stage.touchDown((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		stage.touchUp((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		frames(4);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Actor> List<T> findAll(Group group, Class<T> type, List<T> found) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add((T) actor);
			if (actor instanceof Group)
				findAll((Group) actor, type, found);
		}
		return found;
	}

	/** The classic song on the game screen, from the menu, on hard. */
	private static Game play() {
		if (game.getActualScreen() != Screens.MENU)
			game.setActualScreen(Screens.MENU);
		reach(Screens.MENU);
		game.setActualMode(GameModes.CLASSIC);
		game.setDifficulty(new DifficultyConfiguration(enumDifficultySettings.HARD));
		BaseConfig.actualSong = new SongInfo(SONGS.GAMESONG, CODE, "data/songs/Tutorial_Song.ogg", 42);
		game.setActualScreen(Screens.GAME);
		return (Game) reach(Screens.GAME);
	}

	/** The song won with this score and hit rate, on the results. */
	private static LevelWon win(int score, int hitRate) {
		Game screen = play();
		BaseConfig.setCurrentScore(score);
		BaseConfig.hitRate = hitRate;
		BaseConfig.maxCombo = 0;
		BaseConfig.perfectHits = 0;
		screen.onGameWon();
		return (LevelWon) reach(Screens.LEVELCOMPLETED);
	}

	private static int checkRate() {
		return BaseConfig.getIntegerSetting(enumIntegerSettings.CHECK_RATE_POPUP);
	}

	@Test
	public void aWinKeepsTheBestScoreAndHitRateAndAddsItsCoinsOnce() {
		BaseConfig.setBooleanSetting(enumBooleanSettings.ALWAYS_SKIP_RATE_POPUP, true);
		BaseConfig.setIntegerSetting("MAXSCORE_HARD_TUTORIAL", 0);
		BaseConfig.setIntegerSetting("HITRATE_HARD_TUTORIAL", 0);
		Config.setCurrentCoins(3);

		LevelWon won = win(25000, 90);
		frames(10);
		assertEquals("counting", 3, Config.getCoins());
		frames(50);
		assertEquals(25000, Config.getClassicSongMaxScore(enumDifficultySettings.HARD, CODE));
		assertEquals(90, Config.getClassicSongHitrate(enumDifficultySettings.HARD, CODE));
		assertEquals(5, Config.getCoins());
		frames(20);
		assertEquals(5, Config.getCoins());

		won = win(15000, 80);
		click(won.lblTrackName);
		assertEquals("a tap ends the counting", 6, Config.getCoins());
		assertEquals(25000, Config.getClassicSongMaxScore(enumDifficultySettings.HARD, CODE));
		assertEquals(90, Config.getClassicSongHitrate(enumDifficultySettings.HARD, CODE));

		click(won.btnReplay);
		reach(Screens.GAME);
		assertEquals(6, Config.getCoins());
	}

	@Test
	public void gameOverReplaysTheSongOrGoesBackToTheSongList() {
		play().onGameLost();
		GameOver over = (GameOver) reach(Screens.GAMEOVER);
		frames(6);
		click(over.btnReplay);
		Game again = (Game) reach(Screens.GAME);

		again.onGameLost();
		over = (GameOver) reach(Screens.GAMEOVER);
		frames(6);
		click(over.btnMenu);
		reach(Screens.CLASSIC_MUSIC_SELECTION);
	}

	@Test
	public void theRatePopupComesOnlyWhenItsCountersAllow() {
		BaseConfig.setBooleanSetting(enumBooleanSettings.ALWAYS_SKIP_RATE_POPUP, false);
		LevelWon won = win(1000, 50);
		int played = BaseConfig.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES);
		BaseConfig.setIntegerSetting(enumIntegerSettings.CHECK_RATE_POPUP, played + 1);
		click(won.lblTrackName);
		assertTrue(findAll(won.getStage().getRoot(), RatePopup.class, new ArrayList<RatePopup>()).isEmpty());
		assertEquals(played + 1, checkRate());

		won = win(1000, 50);
		played = BaseConfig.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES);
		BaseConfig.setIntegerSetting(enumIntegerSettings.CHECK_RATE_POPUP, played);
		click(won.lblTrackName);
		RatePopup popup = findAll(won.getStage().getRoot(), RatePopup.class, new ArrayList<RatePopup>()).get(0);
		assertEquals(played + 2, checkRate());
		for (ImageTextButton button : findAll(popup, ImageTextButton.class, new ArrayList<ImageTextButton>()))
			if (button.getText().toString().equals("Not Now"))
				click(button);
		assertEquals("later: five games more", played + 7, checkRate());
		assertTrue(popup.getStage() == null);
	}
}
