package com.gallenor.screens.rockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.desktop.DesktopLauncher;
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
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;
import testsupport.Headless;

/** From the menu, Play then Classic, to the song list of songs.json; starting and unlocking a song there. */
public class ClassicMusicSelectionTest {

	private static final String LOCKED = "Last Encore";
	private MyGame game;
	private ClassicMusicSelection list;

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
	public static void stopGdx() {
		Headless.stop();
	}

	@Before
	public void playThenClassic() {
		game = DesktopLauncher.createGame();
		game.create();
		framesUntil(Screens.MENU);
		BaseConfig.setIntegerSetting(enumIntegerSettings.PLAYEDTIMES, 1);
		BaseConfig.setBooleanSetting("song2rock%", false);
		game.NextScreen();
		framesUntil(Screens.MODE_SELECTION);
		click(find(ModeButtonGroup.class).getChildren().get(0));
		framesUntil(Screens.CLASSIC_MUSIC_SELECTION);
		list = (ClassicMusicSelection) game.getActualScreenHandler();
	}

	@After
	public void dispose() {
		game.dispose();
	}

	/** Assets load partly on the asset manager's thread, so this waits in real time. */
	private void framesUntil(Screens screen) {
		long end = System.currentTimeMillis() + 10000;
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

	private void frame() {
		Headless.runPosted();
		game.render();
	}

	/** Touches the middle of an actor; buttons ignore a press within 100 ms of the last one. */
	private void click(Actor actor) {
		sleep(110);
		Stage stage = game.getActualScreenHandler().getStage();
		frame();
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		stage.touchDown((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		stage.touchUp((int) at.x, 800 - (int) at.y, 0, Input.Buttons.LEFT);
		for (int i = 0; i < 4 && game.getActualScreen() != Screens.LOADING; i++)
			frame();
	}

	private <T extends Actor> List<T> findAll(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(game.getActualScreenHandler().getStage().getRoot(), type, found);
		return found;
	}

	private <T extends Actor> T find(Class<T> type) {
		List<T> found = findAll(type);
		assertFalse(type.getSimpleName(), found.isEmpty());
		return found.get(0);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add((T) actor);
			if (actor instanceof Group)
				collect((Group) actor, type, found);
		}
	}

	private Track track(String name) {
		for (Track track : findAll(Track.class))
			if (track.getSongInfo().name.equals(name))
				return track;
		throw new AssertionError("no row " + name);
	}

	private TextButton button(Group in, String text) {
		List<TextButton> buttons = new ArrayList<TextButton>();
		collect(in, TextButton.class, buttons);
		for (TextButton button : buttons)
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
		assertEquals(Screens.GAME, game.goingToScreen);
		assertEquals(enumDifficultySettings.HARD, game.getDifficultySetting().getDifficulty());
		assertEquals("HARD", BaseConfig.getStringSetting("Difficulty"));
	}

	@Test
	public void lockedSongStaysLockedWithTooFewCoins() {
		Config.setCurrentCoins(Config.CoinsForUnlockSong - 1);
		playLockedAndAccept();

		assertTrue(track(LOCKED).isLocked());
		assertEquals(Config.CoinsForUnlockSong - 1, Config.getCoins());
		assertEquals(Screens.CLASSIC_MUSIC_SELECTION, game.getActualScreen());
	}

	@Test
	public void lockedSongUnlocksForItsCoinsAndStarts() {
		Config.setCurrentCoins(Config.CoinsForUnlockSong + 20);
		Track locked = track(LOCKED);
		playLockedAndAccept();

		assertFalse(locked.isLocked());
		assertTrue(BaseConfig.getBooleanSetting("song2rock%"));
		assertEquals(20, Config.getCoins());
		assertEquals(Screens.GAME, game.goingToScreen);
		assertEquals(locked.getSongInfo(), BaseConfig.actualSong);
	}
}
