/*
 * Per-game settings and button setup for the song selection screen, supplied by a game-specific
 * implementation.
 */
package com.gallenor.game.windows.builder;

import com.gallenor.game.windows.SongSelectionScreen;

public interface TrackListConfigInterface {

	public boolean unlockSongWithClick();
	
	public float getHiddenPlayButtonAlpha();
	
	public float getListBottomCut();
	
	public void initButtons(final SongSelectionScreen screen);
}
