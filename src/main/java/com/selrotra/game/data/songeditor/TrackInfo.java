/*
 * Data holder for one song track: code, name, mode, style, song, a duration kept both as a float
 * and as a string, and a list of difficulty entries, each reached through a getter and a setter.
 * Nothing links duration to durationString, so a caller that changes one must also set the other.
 */
package com.selrotra.game.data.songeditor;

import com.selrotra.game.data.DifficultyInfo;

import java.util.ArrayList;

public class TrackInfo {
    /**
     * Public, unlike the other fields, so it can be set directly as well as through setCode.
     */
    public String code;
    private String name;
    private String mode;
    private float duration;
    private String style;
    private String song;
    private String durationString;
    /**
     * Starts empty, so getArrDifficulties returns a list even when no difficulties were ever set.
     */
    private ArrayList<DifficultyInfo> arrDifficulties = new ArrayList<DifficultyInfo>() ;


    public ArrayList<DifficultyInfo> getArrDifficulties() {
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

    public void setArrDifficulties(ArrayList<DifficultyInfo> arrDifficulties) {
        // Stores the given list itself, so later changes the caller makes to it also show up here.
        this.arrDifficulties = arrDifficulties;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setDurationString(String durationString) {
        this.durationString = durationString;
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
