/*
 * Holds a difficulty's name and its list of strings, which starts empty and can be replaced as a
 * whole.
 */
package com.selrotra.game.data;

import java.util.ArrayList;

/**
 * A difficulty's name and the strings holding its notes
 */
public class DifficultyInfo
{
    private String name;
    private ArrayList<StringInfo> arrStrings = new ArrayList<StringInfo>();

    public ArrayList<StringInfo> getArrStrings() {
        return arrStrings;
    }

    /**
     * Stores the given list itself, so later changes made through either reference are seen by
     * both.
     */
    public void setArrStrings(ArrayList<StringInfo> arrStrings) {
        this.arrStrings = arrStrings;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
