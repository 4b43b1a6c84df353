/*
 * Describes one difficulty of a song: a name and the list of StringInfo entries that belong to it.
 * SongData keeps one per difficulty.
 */
package com.selrotra.game.data.songs;

import com.badlogic.gdx.utils.Array;
import com.selrotra.game.data.StringInfo;

public class SongTrack {
    //====================Atributes=====================================================================================

    private String name="";         //hard
    /**
     * This list is created in the constructor, so the getter never returns null unless JSON
     * replaces it.
     */
    private Array<StringInfo> arrStrings;
    //===================Contructor=====================================================================================

    public SongTrack() {
        this.arrStrings = new Array<StringInfo>();
    }

    //==================Getters==============================================================================

    public Array<StringInfo> getArrStrings() {
        return arrStrings;
    }


    /**
     * The difficulty label is the name field. It stays an empty string unless JSON data fills it.
     */
    public String getDifficulty() {
        return name;
    }
}
