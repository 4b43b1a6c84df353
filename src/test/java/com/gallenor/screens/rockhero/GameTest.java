/*
 * Plays the classic song on one desktop game, frame by frame, through the DesktopGame helpers. It
 * covers a win by the bot, a loss from missed notes, buying mania with coins, pause and resume,
 * and the first play that opens the tutorial. The class rule fixes each frame at 1/30 s, and
 * startAndLoad starts the single game that every test shares through the static field. Each test
 * first goes back to the menu or sets the settings it reads, because coins and counters carry over
 * from earlier tests.
 */
package com.gallenor.screens.rockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.frame;
import static testsupport.DesktopGame.reach;
import static testsupport.DesktopGame.tap;
import static testsupport.DesktopGame.toMenu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.ConsentPopup;
import com.selrotra.BaseConfig;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.game.TestBot;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import testsupport.DesktopGame;

/** A classic song played on the game screen of the desktop start, 30 frames a second. */
public class GameTest {

	private static MyGame game;

	@ClassRule
	public static final ExternalResource GDX = DesktopGame.gdx(1 / 30f);

	@BeforeClass
	public static void startAndLoad() {
		game = DesktopGame.start();
	}

	/** From the menu to the song on the game screen, with the given coins. */
	private static Game play(int coins) {
		toMenu();
		Config.setCurrentCoins(coins);
		return DesktopGame.playClassic();
	}

	/** Runs frames while the screen shows, at most the given seconds. */
	private static void playFor(Game screen, float seconds) {
		// The 30 matches the 1/30 s frame of the class rule, so 0.5 seconds is at most 15 frames.
		// The screen check ends the loop as soon as a results or game-over screen replaces this
		// one.
		for (int i = 0; i < seconds * 30 && game.getActualScreenHandler() == screen; i++)
			frame();
	}

	private static void press(Game screen, String button) {
		tap(screen.ui.getRoot().findActor(button));
	}

	@Test
	public void hittingEveryNoteWinsWithTheScoreTheEngineCounted() {
		Game screen = play(0);
		screen.wireBot(new TestBot(screen));
		playFor(screen, 50);
		// The game may still be switching after the last frame, so the pending goingToScreen is
		// checked before the screen now shown.
		assertEquals(Screens.LEVELCOMPLETED, game.goingToScreen != null ? game.goingToScreen : game.getActualScreen());
		// A hit rate of 100 shows that the bot hit every note of the song.
		assertEquals(100, BaseConfig.hitRate);
		assertTrue(screen.getGameEngine().getScore() > 0);
		// The score the results keep must be the same number the engine counted during play.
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
		// Runs frames for up to 50 seconds of game time until the coin popup shows, which the next
		// line expects to leave the game paused.
		for (int i = 0; i < 50 * 30 && !screen.coinPopup.isVisible(); i++)
			frame();
		assertTrue(screen.isOnPause());
		playFor(screen, 0.5f);
		press(screen, "btnYes");
		frame();
		// The 10 coins given in play(10) are all spent on the mania.
		assertEquals(0, Config.getCoins());
		assertTrue(screen.getMania() >= 1);
		// After 4 more seconds the game must have left the pause by itself and still be on GAME,
		// not on game over.
		playFor(screen, 4);
		assertFalse(screen.isOnPause());
		assertEquals(Screens.GAME, game.getActualScreen());
	}

	@Test
	public void pauseStopsTheSongAndResumeGoesOnFromThere() {
		Game screen = play(0);
		playFor(screen, 3);
		tap(screen.ui.btnPause);
		// The song time at the moment of the pause. The next checks compare against it exactly,
		// with a delta of 0.
		float paused = screen.getGameEngine().getTimePlaying();
		assertTrue(paused > 0);
		playFor(screen, 2);
		assertEquals(paused, screen.getGameEngine().getTimePlaying(), 0);
		press(screen, "btnResume");
		// For 2.5 s after Resume the time still equals the paused value, so play waits before it
		// goes on. The time has moved past it only after one more second.
		playFor(screen, 2.5f);
		assertEquals(paused, screen.getGameEngine().getTimePlaying(), 0);
		playFor(screen, 1);
		assertTrue(screen.getGameEngine().getTimePlaying() > paused);
	}

	@Test
	public void theFirstPlayIsTheTutorialPlayedToItsEndPopup() {
		// A play count of 0 makes Play lead to the tutorial, and reaching it raises the count to
		// 1.
		Config.setIntegerSetting(enumIntegerSettings.PLAYEDTIMES, 0);
		tap(((MainMenu) toMenu()).btnPlay);
		Game screen = (Game) reach(Screens.TUTORIAL);
		assertEquals(1, Config.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES));
		playFor(screen, 50);
		Actor popup = null;
		// Keeps the last ConsentPopup among the game UI's actors. If there is none, popup stays
		// null and the check below fails.
		for (Actor actor : screen.ui.getActors())
			if (actor instanceof ConsentPopup)
				popup = actor;
		assertTrue(popup.isVisible());
		assertEquals(Screens.TUTORIAL, game.getActualScreen());
	}
}
