/*
 * Describes one map level as read from JSON: its code, the song code it uses, its location, a
 * difficulty string and a list of dependency strings.
 */
package com.selrotra.game.data.map;

import java.util.ArrayList;

public class MapLevelInfo {
	private String code;
	private String codeSong;
	private String location;
	private ArrayList<String> arrDependencies;
	private String difficulty;
	
	public MapLevelInfo() {
		// The dependency list starts empty, so a level whose JSON omits it still yields a usable
		// list.
		arrDependencies = new ArrayList<String>();
	}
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
