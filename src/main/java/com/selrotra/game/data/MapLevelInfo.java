/*
 * Describes one level by its code, difficulty, song code and location, plus a list of dependency
 * strings that starts empty.
 */
package com.selrotra.game.data;

import java.util.ArrayList;

public class MapLevelInfo {

	private String code;
	private String difficulty;
	private String codeSong;
	private String location;
	/**
	 * The getter hands out this same list, so adding to it changes this object; the setter
	 * replaces it by reference, and null stays null.
	 */
	private ArrayList<String> arrDependencies = new ArrayList<String>();

	public ArrayList<String> getArrDependencies() {
		return arrDependencies;
	}

	public String getCode() {
		return code;
	}

	public String getCodeSong() {
		return codeSong;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public String getLocation() {
		return location;
	}

	public void setArrDependencies(ArrayList<String> arrDependencies) {
		this.arrDependencies = arrDependencies;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCodeSong(String codeSong) {
		this.codeSong = codeSong;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public void setLocation(String location) {
		this.location = location;
	}

}
