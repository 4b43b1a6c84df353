/*
 * Mutable note record for a running song: analysis or chart loading fills it through setters, then
 * setString puts it on a StringInfo list for the engine. Chained notes point to each other through
 * linkedParent and linkedChild, while linkTo holds the target note's id.
 */
package com.selrotra.game.info;

import com.selrotra.enums.NOTES;
import com.selrotra.enums.enumNoteSpecial;

/**
 * A note while a song runs: its time, kind and string, and the notes it is linked to.
 */
public class NoteInfo {

	private float time;
	private float duration;
	private int id;
	/**
	 * Numeric id of the linked note, kept alongside the object links below.
	 */
	private int linkTo;
	private int stringIndex;
	/**
	 * The kind drawn and scored; the analysis turns a note into STAR here while stringType keeps
	 * its coloured kind.
	 */
	private NOTES type;
	private NOTES stringType;
	private boolean linked;
	private boolean star;
	private enumNoteSpecial special;
	/**
	 * Object links of a chain; the copy constructor leaves both null.
	 */
	private NoteInfo linkedParent;
	private NoteInfo linkedChild;

	public NoteInfo() {
	}

	/**
	 * Leaves id, stringIndex, stringType and special at their defaults (0 or null); callers set
	 * them afterwards, as the analysis does.
	 */
	public NoteInfo(float time, NOTES type) {
		this.time = time;
		this.type = type;
	}

	/**
	 * Copies the values; the copy is linked to no other note.
	 */
	public NoteInfo(NoteInfo note) {
		time = note.time;
		duration = note.duration;
		id = note.id;
		linkTo = note.linkTo;
		stringIndex = note.stringIndex;
		type = note.type;
		stringType = note.stringType;
		linked = note.linked;
		star = note.star;
		special = note.special;
	}

	/**
	 * Adds the note to the string's list, from which the engine spawns it.
	 */
	public void setString(StringInfo string) {
		// Adds without a duplicate check, so a second call puts the note on the list twice.
		string.getArrNotes().add(this);
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLinkTo() {
		return linkTo;
	}

	public void setLinkTo(int linkTo) {
		this.linkTo = linkTo;
	}

	public int getStringIndex() {
		return stringIndex;
	}

	public void setStringIndex(int stringIndex) {
		this.stringIndex = stringIndex;
	}

	public NOTES getType() {
		return type;
	}

	public void setType(NOTES type) {
		this.type = type;
	}

	public NOTES getStringType() {
		return stringType;
	}

	public void setStringType(NOTES stringType) {
		this.stringType = stringType;
	}

	public boolean isLinked() {
		return linked;
	}

	public void setLinked(boolean linked) {
		this.linked = linked;
	}

	public boolean isStar() {
		return star;
	}

	public void setStar(boolean star) {
		this.star = star;
	}

	public enumNoteSpecial getSpecial() {
		return special;
	}

	public void setSpecial(enumNoteSpecial special) {
		this.special = special;
	}

	public NoteInfo getLinkedParent() {
		return linkedParent;
	}

	public void setLinkedParent(NoteInfo linkedParent) {
		this.linkedParent = linkedParent;
	}

	public NoteInfo getLinkedChild() {
		return linkedChild;
	}

	public void setLinkedChild(NoteInfo linkedChild) {
		this.linkedChild = linkedChild;
	}
}
