package com.selrotra.game;

import com.selrotra.BaseConfig;
import com.selrotra.enums.enumComboLbl;

/**
 * Applies the miss of a note once its miss animation is over. A note still shown breaks the
 * combo, shows the MISS label and drops mania by 0.1, as the other note kinds do.
 */
class MissLabelRunnable implements Runnable {

	private final Note note;

	MissLabelRunnable(Note note) {
		this.note = note;
	}

	@Override
	public void run() {
		note.applyMiss();
		if (note.isVisible()) {
			note.game.showComboLabel(enumComboLbl.MISS);
			note.game.decrementMania(BaseConfig.MANIA_MISS_VALUE);
		}
	}
}
