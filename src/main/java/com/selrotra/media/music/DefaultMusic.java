package com.selrotra.media.music;

/**
 * The silent IMusic that stands in while no music is loaded; its own type, so callers can tell it
 * apart from a real track.
 */
public class DefaultMusic extends MusicWrapper {

	public DefaultMusic() {
		super(NoMusic.getInstance());
	}
}
