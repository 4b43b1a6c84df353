package com.selrotra.game.data.map;

import com.selrotra.g.MapLocation;

/**
 * Defines the location information required by the map to correctly
 * display the player's current level completion history.
 *
 */
public class LocationMapUserData {

	/**
	 * Defines the place code of this location
	 */
	private String placeCode;

	/**
	 * Defines the level code of this location
	 */
	private String levelCode;

	/**
	 * Defines the initial state of the location on the game map, upon loading
	 */
	private MapLocation.State state;

	public LocationMapUserData() {
		//Empty parameterless constructor required for JSON deserialization
	}

	public LocationMapUserData(String placeCode, String levelCode, MapLocation.State state) {
		this.levelCode = levelCode;
		this.placeCode = placeCode;
		this.state = state;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		// getClass rather than instanceof, so a subclass instance never equals this class.
		if (getClass() != obj.getClass()){
			return false;
		}
		LocationMapUserData other = (LocationMapUserData) obj;
		if (levelCode == null) {
			if (other.levelCode != null){
				return false;
			}
		} else if (!levelCode.equals(other.levelCode)){
			return false;
		}
		return true;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public String getPlaceCode() {
		return placeCode;
	}

	public MapLocation.State getState() {
		return state;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null levelCode adds 0, giving 31 * 1 + 0 = 31.
		result = prime * result + ((levelCode == null) ? 0 : levelCode.hashCode());
		return result;
	}

	/**
	 * This changes the equality key. Changing it while the entry sits in a hash-based collection
	 * hides the entry.
	 */
	public void setCode(String code) {
		this.levelCode = code;
	}

	public void setPlaceCode(String mapCode) {
		this.placeCode = mapCode;
	}

	public void setState(MapLocation.State state) {
		this.state = state;
	}
}
