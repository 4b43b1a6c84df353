/*
 * Converts per-string note data into three lists of playable notes, one per string position, and
 * joins linked notes into parent and child pairs. loadFrom reads each string and note in order,
 * copies timing and id, and picks the note type. It also counts stars and resolves links through
 * two waiting lists local to the call, so a link is resolved whichever end is read first.
 */
package com.selrotra.game.info;

import com.badlogic.gdx.utils.Array;
import com.selrotra.enums.NOTES;
import com.selrotra.enums.NoteType;
import com.selrotra.enums.enumNoteSpecial;
import com.selrotra.game.data.StringInfo;

public class StringNotes {

	/**
	 * Indexed by string position; the constructor creates exactly three lists, so positions must
	 * be 0 to 2.
	 */
	public Array<Array<NoteInfo>> arrNotes = new Array<Array<NoteInfo>>();

	/**
	 * Incremented once per star note in loadFrom and never reset, so it totals across every load
	 * on this instance.
	 */
	private int starQuantity;

	public StringNotes() {
		for (int i = 0; i < 3; i++) {
			arrNotes.add(new Array<NoteInfo>(128));
		}
	}

	public int getTotalNotes() {
		int tot = 0;
		for (int i = 0; i < 3; i++) {
			tot = tot + arrNotes.get(i).size;
		}
		return tot;
	}

	public void loadFrom(Array<StringInfo> arrStrings) {
		Array<NoteInfo> arrNotesLater = new Array<NoteInfo>();
		Array<NoteInfo> arrLinkedLater = new Array<NoteInfo>();
		NOTES[] ordinalNotes = NOTES.values();
		int cStrings = arrStrings.size;
		for (int i = 0; i < cStrings; i++) {
			StringInfo stringInfo = arrStrings.get(i);
			Array<com.selrotra.game.data.NoteInfo> arrNotesNorm = stringInfo.getArrNotes();
			int cNotes = arrNotesNorm.size;
			for (int j = 0; j < cNotes; j++) {
				com.selrotra.game.data.NoteInfo noteNorm = arrNotesNorm.get(j);
				NoteInfo note = new NoteInfo();
				// The string position also serves as an ordinal into NOTES, which becomes the
				// default type unless the note is a node or a star.
				note.setStringType(ordinalNotes[stringInfo.getStringPos()]);
				note.setTime(noteNorm.getTime());
				note.setDuration(noteNorm.getDuration());
				note.setId(noteNorm.getId());
				note.setType(note.getStringType());
				if (noteNorm.getType().equals("Node")) {
					note.setType(NOTES.NODE);
					note.setLinked(true);
				}

				note.setSpecial(getSpecialFromType(noteNorm.getAttribute()));

				if (getNoteType(noteNorm.getType()) == NoteType.Star) {
					noteNorm.setStar(true);
				}

				// parseInt throws on non-numeric text; 0 means the note points to no other note.
				int noteId = Integer.parseInt(noteNorm.getNoteIdTo());
				if (noteId != 0) {// es un parent
					note.setLinked(true);
					note.setLinkTo(noteId);
					boolean linked = false;
					NoteInfo noteLink;
					// Looks for a waiting note whose id is the one this note points to. Example:
					// node B with id 7 is read first and waits; when A with noteIdTo 7 arrives, A
					// becomes B's parent and B leaves the list. An unmatched A waits in
					// arrNotesLater.
					for (int k = 0, cLinked = arrLinkedLater.size; k < cLinked; k++) {
						noteLink = arrLinkedLater.get(k);
						if (noteLink.getId() == note.getLinkTo()) {// existe un elemento que apunte a aqui
							noteLink.setLinkedParent(note);
							note.setLinkedChild(noteLink);
							noteLink.setLinked(true);
							arrLinkedLater.removeIndex(k);
							linked = true;
							break;
						}
					}
					if (!linked) {
						arrNotesLater.add(note);
					}
				}

				// Any linked note, node or parent, then looks for a waiting parent that points at
				// its id; the identity check skips a parent just queued above, and a note with no
				// match waits in arrLinkedLater.
				if (note.isLinked()) {
					boolean linked = false;
					NoteInfo noteLink;
					for (int k = 0, cNotesLater = arrNotesLater.size; k < cNotesLater; k++) {
						noteLink = arrNotesLater.get(k);
						if (noteLink == note) continue;
						if (noteLink.getLinkTo() == note.getId()) {
							note.setLinkedParent(noteLink);
							noteLink.setLinkedChild(note);
							arrNotesLater.removeIndex(k);
							linked = true;
							break;
						}
					}
					if (!linked) {
						arrLinkedLater.add(note);
					}
				}

				if (noteNorm.isStar()) {
					note.setType(NOTES.STAR);
					starQuantity++;
				}
				arrNotes.get(stringInfo.getStringPos()).add(note);
			}
		}
		arrNotesLater.clear();
		arrLinkedLater.clear();
	}

	public int getStars() {
		return starQuantity;
	}

	private NoteType getNoteType(String noteType) {
		if (noteType == null || noteType.isEmpty()) {
			return null;
		}
		return Enum.valueOf(NoteType.class, noteType);
	}

	private enumNoteSpecial getSpecialFromType(String specialNoteType) {
		if (specialNoteType == null || specialNoteType.isEmpty()) {
			return null;
		}
		return Enum.valueOf(enumNoteSpecial.class, specialNoteType);
	}
}
