package com.gallenor.game.windows.elements;

/**
 * Screen holding a list of Track rows; a tapped row asks it to select the row.
 */
public interface TrackScreen {

	public void select(Track track);
}
