package com.selrotra.enums;

/**
 * Type of a musical note
 */
public enum NoteType {
	/**
	 * Long Note
	 */
	Large,
	/**
	 * Normal Note
	 */
	Normal,
	/**
	 * Special Note
	 */
	Star,
	/**
	 * Intermediate Note
	 */
	Node
}
