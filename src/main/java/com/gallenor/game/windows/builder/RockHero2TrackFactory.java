/*
 * Builds tracks for the second game: makeTrack passes the song, its screen and the large font
 * straight into a new RockHero2Track on each call.
 */
package com.gallenor.game.windows.builder;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.gallenor.game.windows.elements.RockHero2Track;
import com.gallenor.game.windows.elements.Track;
import com.gallenor.game.windows.elements.TrackScreen;
import com.selrotra.game.data.classicmode.SongInfo;

public class RockHero2TrackFactory implements TrackFactoryInterface {

	@Override
	public Track makeTrack(SongInfo song, TrackScreen screen, BitmapFont fontBig) {
		return new RockHero2Track(song, screen, fontBig);
	}

}
