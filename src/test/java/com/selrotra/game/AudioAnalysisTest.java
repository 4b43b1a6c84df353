/*
 * Runs the MP3 analysis on a file of four clicks, waits for it to stop running, then checks that
 * each string's notes carry that string's type and that the note times fall on the clicks.
 */
package com.selrotra.game;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selrotra.enums.NOTES;
import com.selrotra.enums.SONGS;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.info.NoteInfo;
import com.selrotra.game.info.StringInfo;

import testsupport.Headless;

public class AudioAnalysisTest {

	@BeforeClass
	public static void start() {
		Headless.start();
	}

	@AfterClass
	public static void stop() {
		Headless.stop();
	}

	/**
	 * audio/clicks.mp3: 3 s of silence with 5 ms white-noise clicks at 0.5, 1, 1.5 and 2.25 s, made
	 * with sox and encoded by it at 32 kbit/s.
	 */
	@Test
	public void notesOfAnMp3FallOnItsClicks() throws Exception {
		String path = new File(getClass().getResource("/audio/clicks.mp3").toURI()).getPath();
		AudioAnalysisFacade analysis = new AudioAnalysisFacade();
		analysis.analyzeMP3FilePerParts(new SongInfo(SONGS.LOCALSONG, "clicks", path, 3f));
		// Polls every 10 ms for at most 500 rounds, about 5 s. If the analysis is still running
		// after that, the assertions run on whatever it has found so far.
		for (int i = 0; i < 500 && analysis.isRunning(); i++) {
			Thread.sleep(10);
		}
		List<Float> times = new ArrayList<Float>();
		List<StringInfo> strings = analysis.getStrings();
		for (int s = 0; s < strings.size(); s++) {
			for (NoteInfo note : strings.get(s).getArrNotes()) {
				// The test does not fix which string a click lands on, so times from every string
				// are pooled and sorted before they are compared.
				assertEquals(NOTES.values()[s], note.getStringType());
				times.add(note.getTime());
			}
		}
		Collections.sort(times);
		float[] clicks = {0.5f, 1f, 1.5f, 2.25f};
		assertEquals(clicks.length, times.size());
		for (int i = 0; i < clicks.length; i++) {
			// Each time must be within 50 ms of its click; for example, the first note may fall
			// anywhere from 0.45 to 0.55 s.
			assertEquals(clicks[i], times.get(i), 0.05f);
		}
		analysis.dispose();
	}
}
