/*
 * Holds a difficulty name and its StringData entries; the list starts empty, and the setter
 * replaces it by reference.
 */
package com.selrotra.game.data;

import java.util.ArrayList;

public class DifficultyData {
	private String name;
	private ArrayList<StringData> arrStrings = new ArrayList<StringData>();

	public ArrayList<StringData> getArrStrings() {
		return arrStrings;
	}

	public String getName() {
		return name;
	}

	public void setArrStrings(ArrayList<StringData> arrStrings) {
		this.arrStrings = arrStrings;
	}

	public void setName(String name) {
		this.name = name;
	}
}
