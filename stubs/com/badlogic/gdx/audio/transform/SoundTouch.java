// Stands in for com.badlogic.gdx.audio.transform.SoundTouch of gdx-audio (libGDX's old audio extension);
// no served package stretches time, so this plain one hands the samples on unchanged.
package com.badlogic.gdx.audio.transform;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ShortArray;

public class SoundTouch implements Disposable {
	private final ShortArray samples = new ShortArray();
	private int channels = 1;

	public void setChannels(int channels) {
		this.channels = channels;
	}

	public void setSampleRate(int rate) {
	}

	public void setPitch(float pitch) {
	}

	public void setTempoChange(float tempo) {
	}

	/** numSamples counts samples per channel, as receiveSamples and numSamples do. */
	public void putSamples(short[] in, int offset, int numSamples) {
		samples.addAll(in, offset, numSamples * channels);
	}

	public int receiveSamples(short[] out, int offset, int maxSamples) {
		int n = Math.min(maxSamples, numSamples());
		System.arraycopy(samples.items, 0, out, offset, n * channels);
		if (n > 0) samples.removeRange(0, n * channels - 1);
		return n;
	}

	public int numSamples() {
		return samples.size / channels;
	}

	@Override
	public void dispose() {
		samples.clear();
	}
}
