package com.selrotra.game;

import com.selrotra.enums.enumComboLbl;

/**
 * Applies the miss of a note once its miss animation is over: the combo breaks, the MISS label
 * shows and mania drops by 0.1, as for the other note kinds.
 */
class MissLabelRunnable implements Runnable {

	private final Note note;

	MissLabelRunnable(Note note) {
		this.note = note;
	}

	@Override
	public void run() {
		note.applyMiss();
		note.game.showComboLabel(enumComboLbl.MISS);
		note.game.decrementMania(0.1f);
	}
}
