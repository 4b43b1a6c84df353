/*
 * Null-object Sound: callers can play, loop, stop or tune it without checks, and nothing is heard.
 */
package com.selrotra.media.music;

import com.badlogic.gdx.audio.Sound;

/**
 * A Sound that does nothing, for use until a real one is set.
 */
public class NullSound implements Sound {
	@Override
	public long play() {
		// -1 is libGDX's result for a failed play, so any later per-id call gets an id that
		// belongs to no real sound.
		return -1;
	}

	@Override
	public long play(float volume) {
		return -1;
	}

	@Override
	public long play(float volume, float pitch, float pan) {
		return -1;
	}

	@Override
	public long loop() {
		return -1;
	}

	@Override
	public long loop(float volume) {
		return -1;
	}

	@Override
	public long loop(float volume, float pitch, float pan) {
		return -1;
	}

	@Override
	public void stop() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * It holds no native resources, so dispose has nothing to free and may be called any number of
	 * times.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public void stop(long soundId) {
	}

	@Override
	public void pause(long soundId) {
	}

	@Override
	public void resume(long soundId) {
	}

	@Override
	public void setLooping(long soundId, boolean looping) {
	}

	@Override
	public void setPitch(long soundId, float pitch) {
	}

	@Override
	public void setVolume(long soundId, float volume) {
	}

	@Override
	public void setPan(long soundId, float pan, float volume) {
	}
}
