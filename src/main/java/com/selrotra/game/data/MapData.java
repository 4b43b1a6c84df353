/*
 * Holds the MapLevelInfo list, which starts empty; the getter returns the live list and the setter
 * swaps it.
 */
package com.selrotra.game.data;

import java.util.ArrayList;

public class MapData {

	private ArrayList<MapLevelInfo> arrLevels = new ArrayList<MapLevelInfo>();

	public ArrayList<MapLevelInfo> getArrLevels() {
		return arrLevels;
	}

	public void setArrLevels(ArrayList<MapLevelInfo> arrLevels) {
		this.arrLevels = arrLevels;
	}

}
