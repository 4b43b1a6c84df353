package com.selrotra.game.data;

import java.util.ArrayList;

public class StringData {
	private int stringPos;
	private ArrayList<NoteData> arrNotes = new ArrayList<NoteData>();

	public ArrayList<NoteData> getArrNotes() {
		return arrNotes;
	}

	public int getStringPos() {
		return stringPos;

	}

	public void setArrNotes(ArrayList<NoteData> arrNotes) {
		this.arrNotes = arrNotes;
	}

	public void setStringPos(int stringPos) {
		this.stringPos = stringPos;
	}

}
