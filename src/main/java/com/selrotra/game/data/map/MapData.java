/*
 * Top-level shape of the map JSON read by JSonHandler: a list of level entries, empty rather than
 * null when constructed.
 */
package com.selrotra.game.data.map;

import java.util.ArrayList;

public class MapData {

	private ArrayList<MapLevelInfo> arrLevels;	
	
	public MapData() {
		arrLevels = new ArrayList<MapLevelInfo>();
	}	
	public ArrayList<MapLevelInfo> getArrLevels() {
		return arrLevels;
	}	
	public void setArrLevels(ArrayList<MapLevelInfo> arrLevels) {
		this.arrLevels = arrLevels;
	}
}
