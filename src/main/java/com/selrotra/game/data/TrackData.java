/*
 * Holds a track's code, name, song, style and mode, its duration both as a float and as a string,
 * and its DifficultyData list.
 */
package com.selrotra.game.data;

import java.util.ArrayList;

public class TrackData {
	private String code, name, song, style, mode;
	private float duration;
	private String durationString;
	/**
	 * Starts empty; the getter returns the live list and the setter replaces it by reference.
	 */
	private ArrayList<DifficultyData> arrDifficulties = new ArrayList<DifficultyData>();

	public ArrayList<DifficultyData> getArrDifficulties() {
		return arrDifficulties;
	}

	public String getCode() {
		return code;
	}

	public float getDuration() {
		return duration;
	}

	public String getDurationString() {
		return durationString;
	}

	public String getMode() {
		return mode;
	}

	public String getName() {
		return name;
	}

	public String getSong() {
		return song;
	}

	public String getStyle() {
		return style;
	}

	public void setArrDifficulties(ArrayList<DifficultyData> arrDifficulties) {
		this.arrDifficulties = arrDifficulties;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	/**
	 * The duration text is kept apart from the float duration, and setting one leaves the other
	 * unchanged.
	 */
	public void setDurationString(String duration) {
		this.durationString = duration;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSong(String song) {
		this.song = song;
	}

	public void setStyle(String style) {
		this.style = style;
	}

}
