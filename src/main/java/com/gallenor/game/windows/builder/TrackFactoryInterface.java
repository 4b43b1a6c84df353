/*
 * Lets callers create a game-specific Track for a song without naming the concrete Track class.
 */
package com.gallenor.game.windows.builder;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.gallenor.game.windows.elements.Track;
import com.gallenor.game.windows.elements.TrackScreen;
import com.selrotra.game.data.classicmode.SongInfo;

public interface TrackFactoryInterface {

	public Track makeTrack(SongInfo song, TrackScreen screen, BitmapFont fontBig);
}
