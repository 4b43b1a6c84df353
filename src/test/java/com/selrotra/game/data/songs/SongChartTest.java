/*
 * Loads a chart through SongDataLoader, spreads its medium difficulty into per-string note lists
 * with StringNotes, and attaches each note to a StringInfo. It then checks the notes' times,
 * string types, counts, star, duration, special and linked node. It also checks that a path with
 * no chart gives null.
 */
package com.selrotra.game.data.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selrotra.enums.NOTES;
import com.selrotra.enums.enumDifficultySettings;
import com.selrotra.enums.enumNoteSpecial;
import com.selrotra.game.info.NoteInfo;
import com.selrotra.game.info.StringInfo;
import com.selrotra.game.info.StringNotes;

import testsupport.Headless;

public class SongChartTest {

	@BeforeClass
	public static void start() {
		Headless.start();
	}

	@AfterClass
	public static void stop() {
		Headless.stop();
	}

	/** As the game starts a classic song: chart, difficulty, notes per string, put on the strings. */
	@Test
	public void chartLoadsIntoTheNotesOfEachString() {
		SongData data = SongDataLoader.getSongData("data/songs/ChartTest.ogg");
		StringNotes notes = new StringNotes();
		notes.loadFrom(data.getDifficulty(enumDifficultySettings.MEDIUM).getArrStrings());

		// These are the expected times per string in the order the notes come out, which is not
		// sorted; string 0 has 2.5 before 1.
		float[][] times = {{2.5f, 1f}, {1.5f, 3f}, {2f}};
		StringInfo[] strings = new StringInfo[3];
		for (int s = 0; s < 3; s++) {
			strings[s] = new StringInfo();
			for (NoteInfo note : notes.arrNotes.get(s)) {
				// strings[s] starts empty, so its size and entries after this loop come only from
				// setString.
				note.setString(strings[s]);
			}
			assertEquals(times[s].length, strings[s].size());
			for (int i = 0; i < times[s].length; i++) {
				assertEquals(times[s][i], strings[s].get(i).getTime(), 0f);
				assertEquals(NOTES.values()[s], strings[s].get(i).getStringType());
			}
		}
		// Five notes in all (2 + 2 + 1), one of them a star: the first note on string 0.
		assertEquals(5, notes.getTotalNotes());
		assertEquals(1, notes.getStars());
		assertEquals(NOTES.STAR, strings[0].get(0).getType());
		assertEquals(0.5f, strings[1].get(0).getDuration(), 0f);
		assertEquals(enumNoteSpecial.Fire, strings[1].get(0).getSpecial());
		// The node on string 2 is the linked child of the second note on string 1.
		assertSame(strings[2].get(0), strings[1].get(1).getLinkedChild());
		assertEquals(NOTES.NODE, strings[2].get(0).getType());
	}

	@Test
	public void missingChartGivesNoSongData() {
		assertNull(SongDataLoader.getSongData("data/songs/NoSuchSong.ogg"));
	}
}
