/*
 * Callback receiving each spawned note's info, plus a reset hook.
 */
package com.selrotra.game;

import com.selrotra.game.info.NoteInfo;

public interface NoteSpawnListener {
	void onNoteSpawn(NoteInfo info);

	void reset();
}
