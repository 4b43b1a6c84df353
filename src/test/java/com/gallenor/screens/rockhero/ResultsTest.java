/*
 * Ends a classic song of one shared desktop game in a win, a loss or a forced result. It then
 * checks what the results screens store: best score and hit rate, coins, and the rate popup
 * counter. DesktopGame.win sets the score and hit rate of a win, while onGameWon and onGameLost
 * end the game screen directly. startAndLoad starts the game once for all tests, so each test sets
 * the coins and the skip-rate flag it depends on before playing.
 */
package com.gallenor.screens.rockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.findAll;
import static testsupport.DesktopGame.frames;
import static testsupport.DesktopGame.playClassic;
import static testsupport.DesktopGame.reach;

import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.gallenor.Config;
import com.selrotra.BaseConfig;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.rate.RatePopup;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import testsupport.DesktopGame;

/** The end of a classic song of the desktop start: the results of a win, the game over. */
public class ResultsTest {

	/**
	 * The song code under which the classic song's best score and hit rate are kept, matching the
	 * keys MAXSCORE_HARD_TUTORIAL and HITRATE_HARD_TUTORIAL set below.
	 */
	private static final String CODE = "Tutorial";

	@ClassRule
	public static final ExternalResource GDX = DesktopGame.gdx(.25f);

	@BeforeClass
	public static void startAndLoad() {
		DesktopGame.start();
		BaseConfig.setIntegerSetting(enumIntegerSettings.PLAYEDTIMES, 1);
	}

	/** The classic song won with this score and hit rate, on the results. */
	private static LevelWon win(int score, int hitRate) {
		playClassic();
		return (LevelWon) DesktopGame.win(score, hitRate);
	}

	private static int checkRate() {
		return BaseConfig.getIntegerSetting(enumIntegerSettings.CHECK_RATE_POPUP);
	}

	@Test
	public void aWinKeepsTheBestScoreAndHitRateAndAddsItsCoinsOnce() {
		BaseConfig.setBooleanSetting(enumBooleanSettings.ALWAYS_SKIP_RATE_POPUP, true);
		// Zeroing the stored bests makes the first win the new best.
		BaseConfig.setIntegerSetting("MAXSCORE_HARD_TUTORIAL", 0);
		BaseConfig.setIntegerSetting("HITRATE_HARD_TUTORIAL", 0);
		Config.setCurrentCoins(3);

		LevelWon won = win(25000, 90);
		// Ten frames into the results the coins are still 3, because the earned coins are added
		// only when the counting ends.
		frames(10);
		assertEquals("counting", 3, Config.getCoins());
		frames(50);
		assertEquals(25000, Config.getClassicSongMaxScore(enumDifficultySettings.HARD, CODE));
		assertEquals(90, Config.getClassicSongHitrate(enumDifficultySettings.HARD, CODE));
		// The 25000-point win earned 2 coins, so 3 became 5.
		assertEquals(5, Config.getCoins());
		frames(20);
		// Twenty more frames leave 5, so the coins are added once.
		assertEquals(5, Config.getCoins());

		won = win(15000, 80);
		click(won.lblTrackName);
		// The 15000-point win earns 1 coin, 5 + 1 = 6. The lower score and hit rate leave the
		// stored bests at 25000 and 90.
		assertEquals("a tap ends the counting", 6, Config.getCoins());
		assertEquals(25000, Config.getClassicSongMaxScore(enumDifficultySettings.HARD, CODE));
		assertEquals(90, Config.getClassicSongHitrate(enumDifficultySettings.HARD, CODE));

		click(won.btnReplay);
		reach(Screens.GAME);
		// Replaying from the results adds no coins again.
		assertEquals(6, Config.getCoins());
	}

	@Test
	public void theComboPointsCountOnceTowardsTheCoins() {
		BaseConfig.setBooleanSetting(enumBooleanSettings.ALWAYS_SKIP_RATE_POPUP, true);
		Config.setCurrentCoins(0);
		Game screen = playClassic();
		BaseConfig.setCurrentScore(19000);
		BaseConfig.hitRate = 90;
		BaseConfig.maxCombo = 60;
		BaseConfig.perfectHits = 0;
		// Calls the win handler directly, with the score, hit rate and combo set above instead of
		// from play.
		screen.onGameWon();
		LevelWon won = (LevelWon) reach(Screens.LEVELCOMPLETED);
		click(won.lblTrackName);
		// With a max combo of 60 counted as 600 points, the 19600 total earns exactly one coin.
		assertEquals("19000 and 600 for the combo", 1, Config.getCoins());
	}

	@Test
	public void gameOverReplaysTheSongOrGoesBackToTheSongList() {
		playClassic().onGameLost();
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
		// With the rate counter one ahead of the play count, no popup shows and the counter is
		// left as it was.
		BaseConfig.setIntegerSetting(enumIntegerSettings.CHECK_RATE_POPUP, played + 1);
		click(won.lblTrackName);
		assertTrue(findAll(won.getStage().getRoot(), RatePopup.class).isEmpty());
		assertEquals(played + 1, checkRate());

		won = win(1000, 50);
		played = BaseConfig.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES);
		// With the counter equal to the play count, the popup shows and the counter moves two past
		// the play count.
		BaseConfig.setIntegerSetting(enumIntegerSettings.CHECK_RATE_POPUP, played);
		click(won.lblTrackName);
		RatePopup popup = findAll(won.getStage().getRoot(), RatePopup.class).get(0);
		assertEquals(played + 2, checkRate());
		for (ImageTextButton button : findAll(popup, ImageTextButton.class))
			if (button.getText().toString().equals("Not Now"))
				click(button);
		// Not Now moves the counter to seven past the play count, five more than it showed, and
		// removes the popup from the stage.
		assertEquals("later: five games more", played + 7, checkRate());
		assertTrue(popup.getStage() == null);
	}
}
