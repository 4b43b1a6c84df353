package com.selrotra.game.data;

/**
 * A note as a chart file stores it; StringNotes turns it into the running game's note.
 */
public class NoteInfo
{
    private float time;
    private float duration;
    private int id;
    /** A NoteType name; "Node" marks a linked node. */
    private String type;
    /** An enumNoteSpecial name, or empty. */
    private String attribute;
    /** The id of the note this one links to; "0" for none. */
    private String noteIdTo;
    private boolean star;

    public float getTime() {
        return time;
    }

    public float getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getNoteIdTo() {
        return noteIdTo;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
