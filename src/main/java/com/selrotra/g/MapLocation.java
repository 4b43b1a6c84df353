package com.selrotra.g;

/**
 * Holds the state type of a map location; the map data only stores and hands on its value.
 */
public class MapLocation {
	public enum State {
	}
}
