/*
 * Pairs a string position with the notes placed on it; the note array starts empty.
 */
package com.selrotra.game.data;

import com.badlogic.gdx.utils.Array;

public class StringInfo
{
    private int stringPos;
    private Array<NoteInfo> arrNotes = new Array<NoteInfo> ();

    public int getStringPos() {
        return stringPos;
    }

    public void setStringPos(int stringPos) {
        this.stringPos = stringPos;
    }

    public Array<NoteInfo> getArrNotes() {
        return arrNotes;
    }

    /**
     * Keeps the given array reference instead of copying its contents.
     */
    public void setArrNotes(Array<NoteInfo> arrNotes) {
        this.arrNotes = arrNotes;
    }
}
