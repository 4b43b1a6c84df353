package com.selrotra.game.data.map;

import com.badlogic.gdx.math.Vector2;
import com.selrotra.g.MapLocation;

/**
 * Defines the location information required by the map to
 * correctly display it upon loading.
 *
 */
public class LocationMapData {
	/**
	 * Defines the position of the location in map coordinates
	 */
	private Vector2 pos;
	
	/**
	 * Defines the initial state of the location on the game map, upon loading
	 */
	private MapLocation.State state;
	
	/**
	 * Identifier code for this location
	 */
	private String code;
	
	
	/**
	 * Defines the displayable name of the location in game
	 */
	private String name;
	
	/**
	 * Defines the country name related to this location
	 */
	private String country;
	
	/**
	 * Defines the country id
	 */
	private String id;
	
	/**
	 * Defines the position where the popup info of this location is drawn
	 */
	private Vector2 posPopUp;
	
	/**
	 * Defines the position where the arrow of this location is drawn
	 */
	private Vector2 posArrow;
	
	/**
	 * Defines the initial rotation of the arrow related to this location
	 */
	private float arrowRotation;
	
	public LocationMapData() {
		//Empty parameterless constructor required for JSON deserialization
	}

	/**
	 * Argument order differs from field order: positions and rotation come before state and the
	 * identifier strings. The Vector2 arguments are kept by reference, so later changes to them
	 * show here.
	 */
	public LocationMapData(Vector2 pos, Vector2 posPopUp, Vector2 posArrow, float arrowRotation, MapLocation.State state,
	        String code, String name, String country, String id) {
		this.pos = pos;
		this.state = state;
		this.code = code;
		this.name = name;
		this.country = country;
		this.id = id;
		this.posPopUp = posPopUp;
		this.arrowRotation = arrowRotation;
	    this.posArrow = posArrow;
	}
	
	/**
	 * Getter names differ from field names: getArrowPos reads posArrow and getPopUpPos reads
	 * posPopUp.
	 */
	public Vector2 getArrowPos() {
        return posArrow;
    }
	
	public float getArrowRotation() {
        return arrowRotation;
    }
	
	public String getCode() {
		return code;
	}
	
	public String getCountry() {
		return country;
	}
	
	public String getId() {
        return id;
    }
	
	public String getName() {
		return name;
	}
	
	public Vector2 getPopUpPos() {
        return posPopUp;
    }
	
	public Vector2 getPos() {
		// Returns the stored Vector2 itself, so changing it moves this location.
		return pos;
	}
	
	public MapLocation.State getState() {
		return state;
	}
	
	public void setCode(String code) {
        this.code = code;
    }
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public void setId(String id) {
        this.id = id;
    }
	
	public void setName(String name) {
        this.name = name;
    }
	
	/**
	 * posPopUp, posArrow and arrowRotation have no setters. Only the constructor or
	 * deserialization sets them.
	 */
	public void setPos(Vector2 pos) {
		this.pos = pos;
	}
	
	public void setState(MapLocation.State state) {
		this.state = state;
	}
}
