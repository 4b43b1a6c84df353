/*
 * Checks that Config.saveSongScore keeps the best score per song and difficulty in preferences
 * under the MAXSCORE keys, and that reads by key, difficulty or name return it. Each test gets its
 * own preferences, which are cleared and deleted afterwards.
 */
package com.gallenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.gallenor.enums.enumRockHeroSongs;
import com.selrotra.BaseConfig;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.game.data.classicmode.SongInfo;

import testsupport.Headless;

public class ConfigTest {
	/**
	 * The nanoTime suffix gives each run its own preferences file, so values from an earlier run
	 * cannot leak in.
	 */
	private static final String PREFS = "ConfigTest-" + System.nanoTime();

	@BeforeClass
	public static void startGdx() {
		Headless.start();
	}

	@AfterClass
	public static void stopGdx() {
		Headless.stop();
	}

	@Before
	public void openPreferences() {
		BaseConfig.preferences = Gdx.app.getPreferences(PREFS);
	}

	@After
	public void removePreferences() {
		BaseConfig.preferences.clear();
		BaseConfig.preferences.flush();
		// Clearing and flushing empties the stored values; the file itself sits under .prefs in
		// external storage, so it is deleted too.
		Gdx.files.external(".prefs/" + PREFS).delete();
	}

	private static SongInfo song(int easy, int medium, int hard) {
		SongInfo song = new SongInfo();
		song.code = "song1metal";
		song.scoreModeEasy = easy;
		song.scoreModeMedium = medium;
		song.scoreModeHard = hard;
		return song;
	}

	@Test
	public void savedScoresAreReadBackPerDifficultyUnderTheAchievementKeys() {
		Config.saveSongScore(song(500, 0, 1200));

		assertEquals(500, BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_EASY_SONG1METAL));
		assertEquals(0, BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG1METAL));
		// Looked up with mixed case, the hard score is still expected to be found under
		// song1metal.
		assertEquals(1200, Config.getClassicSongMaxScore(enumDifficultySettings.HARD, "Song1Metal"));
		assertTrue(Config.isSongAlreadyWon("song1metal"));
	}

	@Test
	public void lowerScoreLeavesTheBestInPlace() {
		Config.saveSongScore(song(500, 700, 0));
		// Easy 300 is below the saved 500 and is dropped, while medium 900 beats 700 and replaces
		// it.
		Config.saveSongScore(song(300, 900, 0));

		assertEquals(500, Config.getClassicSongMaxScore(enumDifficultySettings.EASY, "song1metal"));
		assertEquals(900, BaseConfig.getIntegerSetting(enumRockHeroSongs.MAXSCORE_MEDIUM_SONG1METAL));
	}
}
