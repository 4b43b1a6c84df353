/*
 * Each test starts the desktop game anew and goes from the menu to mode selection. It presses the
 * first mode button and lands on ClassicMusicSelection, and the game is disposed after the test.
 * The tests check the song list against songs.json, starting a song on a chosen difficulty, and
 * unlocking a locked song with coins.
 */
package com.gallenor.screens.rockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.findAll;
import static testsupport.DesktopGame.reach;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.game.windows.OptionsPanel;
import com.gallenor.game.windows.elements.ModeButtonGroup;
import com.gallenor.game.windows.elements.Track;
import com.selrotra.BaseConfig;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.screens.popup.PopUpConfirm;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import testsupport.DesktopGame;

/** From the menu, Play then Classic, to the song list of songs.json; starting and unlocking a song there. */
public class ClassicMusicSelectionTest {

	/**
	 * The song held locked by the song2rock% setting, which playThenClassic sets to false and
	 * unlocking sets to true.
	 */
	private static final String LOCKED = "Last Encore";
	private MyGame game;
	private ClassicMusicSelection list;

	@ClassRule
	public static final ExternalResource GDX = DesktopGame.gdx(.25f);

	@Before
	public void playThenClassic() {
		game = DesktopGame.start();
		BaseConfig.setIntegerSetting(enumIntegerSettings.PLAYEDTIMES, 1);
		BaseConfig.setBooleanSetting("song2rock%", false);
		game.NextScreen();
		reach(Screens.MODE_SELECTION);
		click(find(ModeButtonGroup.class).getChildren().get(0));
		// The cast fails unless the first mode button leads to ClassicMusicSelection.
		list = (ClassicMusicSelection) reach(Screens.CLASSIC_MUSIC_SELECTION);
	}

	@After
	public void dispose() {
		DesktopGame.dispose();
	}

	private static <T extends Actor> T find(Class<T> type) {
		List<T> found = findAll(type);
		// The simple class name is the message, so a failure names the missing actor type.
		assertFalse(type.getSimpleName(), found.isEmpty());
		return found.get(0);
	}

	private Track track(String name) {
		for (Track track : findAll(Track.class))
			if (track.getSongInfo().name.equals(name))
				return track;
		// An AssertionError fails the test and names the missing row instead of returning null.
		throw new AssertionError("no row " + name);
	}

	private TextButton button(Group in, String text) {
		for (TextButton button : findAll(in, TextButton.class))
			if (button.getText().toString().equals(text))
				return button;
		throw new AssertionError("no button " + text);
	}

	/** Chooses the locked song, presses Play and accepts the unlock popup. */
	private void playLockedAndAccept() {
		click(track(LOCKED));
		click(findPlayButton());
		click(button(find(PopUpConfirm.class), "Accept"));
	}

	/**
	 * The Play button is taken to be the first image button placed straight on the stage root
	 * rather than inside a group.
	 */
	private Actor findPlayButton() {
		for (ImageButton button : findAll(ImageButton.class))
			if (button.getParent() == list.getStage().getRoot())
				return button;
		throw new AssertionError("no play button");
	}

	@Test
	public void classicListHoldsTheSongsOfSongsJson() {
		JsonValue tracks = new JsonReader().parse(Gdx.files.internal("data/songs/songs.json")).get("arrTracks");
		List<String> expected = new ArrayList<String>();
		// The tracks are walked as a linked list of children, and the list comparison needs the
		// same order as in the file.
		for (JsonValue track = tracks.child; track != null; track = track.next)
			expected.add(track.getString("name"));
		List<String> shown = new ArrayList<String>();
		for (Track track : findAll(Track.class))
			shown.add(track.getSongInfo().name);
		assertEquals(expected, shown);
		assertTrue(track(LOCKED).isLocked());
	}

	@Test
	public void playStartsTheChosenSongInClassicModeOnTheChosenDifficulty() {
		Track song = track("Highway Riff");
		click(song);
		click(button(find(OptionsPanel.class), "Hard"));
		click(findPlayButton());

		assertEquals(song.getSongInfo(), BaseConfig.actualSong);
		assertEquals(GameModes.CLASSIC, game.getActualMode());
		// The test checks goingToScreen, not the actual screen.
		assertEquals(Screens.GAME, game.goingToScreen);
		assertEquals(enumDifficultySettings.HARD, game.getDifficultySetting().getDifficulty());
		// The difficulty is also stored as the string HARD under Difficulty.
		assertEquals("HARD", BaseConfig.getStringSetting("Difficulty"));
	}

	@Test
	public void lockedSongStaysLockedWithTooFewCoins() {
		// One coin short means nothing is spent, the song stays locked and the list stays on
		// screen.
		Config.setCurrentCoins(Config.CoinsForUnlockSong - 1);
		playLockedAndAccept();

		assertTrue(track(LOCKED).isLocked());
		assertEquals(Config.CoinsForUnlockSong - 1, Config.getCoins());
		assertEquals(Screens.CLASSIC_MUSIC_SELECTION, game.getActualScreen());
	}

	@Test
	public void lockedSongUnlocksForItsCoinsAndStarts() {
		Config.setCurrentCoins(Config.CoinsForUnlockSong + 20);
		// The row is taken before the purchase, so the same object is checked after it.
		Track locked = track(LOCKED);
		playLockedAndAccept();

		assertFalse(locked.isLocked());
		assertTrue(BaseConfig.getBooleanSetting("song2rock%"));
		// Starting with 20 above the price leaves exactly 20, so the unlock costs exactly
		// CoinsForUnlockSong.
		assertEquals(20, Config.getCoins());
		assertEquals(Screens.GAME, game.goingToScreen);
		assertEquals(locked.getSongInfo(), BaseConfig.actualSong);
	}
}
