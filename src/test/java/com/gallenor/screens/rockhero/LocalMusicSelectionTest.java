/*
 * Copies two MP3 resources into a temporary folder and has a DesktopFileDiscover override report
 * that folder as the music directory. A fresh game is started for each test on the local song
 * list. Before each test the saved local song file is deleted, and frames run until two Track rows
 * show. After each test the game is disposed and the file deleted again. tracks reads the rows on
 * screen, and saved reads names back from the JSON through SongDataLoader, so each test compares
 * what is listed with what was stored.
 */
package com.gallenor.screens.rockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.DesktopGame.click;
import static testsupport.DesktopGame.findAll;
import static testsupport.DesktopGame.frame;
import static testsupport.DesktopGame.reach;
import static testsupport.DesktopGame.sleep;
import static testsupport.DesktopGame.win;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.gallenor.MyGame;
import com.gallenor.game.windows.elements.Track;
import com.selrotra.BaseConfig;
import com.selrotra.GenericBaseAssets;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.event.LocalSongAddedEvent;
import com.selrotra.file.DesktopFileDiscover;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.data.songs.SongDataLoader;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import testsupport.DesktopGame;

/**
 * Songs of the phone's music folder (two MP3s made with sox), on the local song list of the desktop
 * start, kept in the local data/localsongs.json.
 */
public class LocalMusicSelectionTest {

	/**
	 * Each frame advances the game by 0.25 s.
	 */
	@ClassRule
	public static final ExternalResource GDX = DesktopGame.gdx(.25f);
	/** Under the home folder: the search leaves out paths holding "/tmp". */
	@Rule
	public TemporaryFolder music = new TemporaryFolder(new File(System.getProperty("user.home")));
	private MyGame game;

	@Before
	public void searchTheMusicFolder() throws Exception {
		copy("first.mp3", "first.mp3");
		copy("second.mp3", "second.mp3");
		// The override is set before the game starts, so the search of the local song list looks
		// only in the temporary folder.
		game = DesktopGame.start(g -> g.setFileDiscover(new DesktopFileDiscover() {
			@Override
			public File getMusicDirectory() {
				return music.getRoot();
			}
		}));
		// With no saved file left from an earlier run, the two rows come from searching the
		// folder.
		Gdx.files.local(GenericBaseAssets.pathLocalSongsDataFile).delete();
		BaseConfig.setIntegerSetting(enumIntegerSettings.PLAYEDTIMES, 1);
		game.setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
		reach(Screens.LOCAL_MUSIC_SELECTION);
		// The rows appear over real time rather than within a fixed number of frames. Frames run
		// with 2 ms sleeps for up to 10 seconds, and the test's own assertions catch a list that
		// never fills.
		long end = System.currentTimeMillis() + 10000;
		while (tracks().size() < 2 && System.currentTimeMillis() < end) {
			frame();
			sleep(2);
		}
	}

	@After
	public void dispose() {
		DesktopGame.dispose();
		Gdx.files.local(GenericBaseAssets.pathLocalSongsDataFile).delete();
	}

	private File copy(String resource, String name) throws Exception {
		File file = new File(music.getRoot(), name);
		// Files.copy throws if the target already exists, so each name can be used once per test
		// folder. The third song therefore gets the new name third.mp3.
		Files.copy(new File(getClass().getResource("/localsongs/" + resource).toURI()).toPath(), file.toPath());
		return file;
	}

	private static List<Track> tracks() {
		return findAll(Track.class);
	}

	private static List<String> saved() {
		List<String> names = new ArrayList<String>();
		// A new loader on every call reads the file as it is on disk now, so the results follow
		// each save.
		for (SongInfo song : new SongDataLoader(GenericBaseAssets.pathLocalSongsDataFile, 1, false).getSongs().getSongs())
			names.add(song.name);
		return names;
	}

	/** Chooses the row of the song, then presses Play. */
	private void play(Track track) {
		click(track);
		Actor play = null;
		// After a row is chosen, the Play button is taken as the last ImageButton on the stage
		// whose alpha is exactly 1.
		for (Actor actor : game.getActualScreenHandler().getStage().getActors())
			if (actor instanceof ImageButton && actor.getColor().a == 1f)
				play = actor;
		click(play);
	}

	@Test
	public void theSearchListsAndKeepsBothSongsAndAnAddedSongJoinsThem() throws Exception {
		assertEquals(2, tracks().size());
		assertEquals(2, saved().size());
		assertTrue(saved().contains("First Riff"));

		// The event carries the name, the path of a fresh copy and a third value, 0. One frame is
		// enough for it to add a third row and a third saved entry.
		game.publish(new LocalSongAddedEvent("third", copy("first.mp3", "third.mp3").getPath(), 0));
		frame();
		assertEquals(3, tracks().size());
		assertTrue(saved().contains("third"));
	}

	@Test
	public void aSongWhoseFileIsGoneLeavesTheListWhenPlayed() {
		Track gone = tracks().get(0);
		click(gone);
		// The file is removed after its row is chosen, so pressing Play meets a path that no
		// longer exists. The screen stays on the list, and both the rows and the saved songs drop
		// from 2 to 1.
		new File(gone.getSongInfo().path).delete();
		play(gone);
		assertEquals(Screens.LOCAL_MUSIC_SELECTION, game.getActualScreen());
		assertEquals(1, tracks().size());
		assertEquals(1, saved().size());
	}

	@Test
	public void aWonPhoneSongKeepsItsScoreInTheLocalSongs() {
		Track song = tracks().get(1);
		play(song);
		reach(Screens.GAME);
		assertEquals(GameModes.FROMPHONE, game.getActualMode());
		// win ends the song with a score of 12000 and a hit rate of 100. Clicking the track name
		// then ends the counting on the results screen.
		click(((LevelWon) win(12000, 100)).lblTrackName);
		enumDifficultySettings difficulty = game.getDifficultySetting().getDifficulty();
		SongDataLoader saved = new SongDataLoader(GenericBaseAssets.pathLocalSongsDataFile, 1, false);
		// Passing false makes libGDX Array.indexOf compare with equals rather than identity, since
		// the loaded SongInfo is a different object from the row's.
		int index = saved.getSongs().getSongs().indexOf(song.getSongInfo(), false);
		// The best score is stored per difficulty, so it is read back under the difficulty the
		// game played.
		assertEquals(12000, saved.getSongs().getSongs().get(index).getScore(difficulty));
	}
}
