package com.selrotra.game.info;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The notes of one string while a song runs. The list is synchronized, as the audio analysis fills
 * it on its own thread while the game reads it.
 */
public class StringInfo {

	private final List<NoteInfo> arrNotes = Collections.synchronizedList(new ArrayList<NoteInfo>());

	public List<NoteInfo> getArrNotes() {
		return arrNotes;
	}

	public int size() {
		return arrNotes.size();
	}

	public NoteInfo get(int index) {
		return arrNotes.get(index);
	}
}
