package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.selrotra.game.data.classicmode.SongInfo;

/**
 * Rock Hero 2 row; so far the plain row of Track.
 */
public class RockHero2Track extends Track {

	public RockHero2Track(SongInfo song, TrackScreen screen, BitmapFont fontBig) {
		super(song, screen, fontBig);
	}
}
