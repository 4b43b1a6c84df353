package com.selrotra.game.data.classicmode;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import com.badlogic.gdx.utils.Json;
import com.selrotra.enums.SONGS;
import org.junit.Test;

/** A song of the lists, as the game makes it and as the songs file gives it back. */
public class SongInfoTest {

	@Test
	public void aSongReadBackFromItsFileIsFoundInAHashSetOfTheSongMade() {
		SongInfo made = new SongInfo(SONGS.LOCALSONG, "First Riff", "/music/first.mp3", 42);
		SongInfo read = new Json().fromJson(SongInfo.class, new Json().toJson(made));
		Set<SongInfo> songs = new HashSet<SongInfo>();
		songs.add(made);

		assertTrue(songs.contains(read));
	}
}
