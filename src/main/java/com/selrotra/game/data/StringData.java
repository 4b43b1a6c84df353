/*
 * Pairs a string position with its NoteInfo list; the list starts empty and is shared by reference
 * through the getter and setter.
 */
package com.selrotra.game.data;

import java.util.ArrayList;

public class StringData {
	private int stringPos;
	private ArrayList<NoteInfo> arrNotes = new ArrayList<NoteInfo>();

	public ArrayList<NoteInfo> getArrNotes() {
		return arrNotes;
	}

	public int getStringPos() {
		return stringPos;

	}

	public void setArrNotes(ArrayList<NoteInfo> arrNotes) {
		this.arrNotes = arrNotes;
	}

	public void setStringPos(int stringPos) {
		this.stringPos = stringPos;
	}

}
