// Stands in for com.badlogic.gdx.audio.io.Decoder of gdx-audio, libGDX's old audio extension, which no
// registry serves: the base of Mpg123Decoder and VorbisDecoder, handing out the decoded file as PCM.
package com.badlogic.gdx.audio.io;

import com.badlogic.gdx.utils.Disposable;

public abstract class Decoder implements Disposable {
	protected int channels, rate;
	/** In seconds. */
	protected float length;
	private byte[] bytes = new byte[0];

	/** Reads up to numSamples interleaved 16-bit samples; fewer only at the end, 0 after it. */
	public int readSamples(short[] samples, int offset, int numSamples) {
		if (bytes.length < numSamples * 2) bytes = new byte[numSamples * 2];
		int total = 0, n;
		while (total < numSamples * 2 && (n = read(bytes, total, numSamples * 2 - total)) > 0) total += n;
		for (int i = 0; i < total / 2; i++)
			samples[offset + i] = (short)((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
		return total / 2;
	}

	/** Puts up to len bytes of little-endian 16-bit PCM into buffer from off; 0 or less at the end. */
	protected abstract int read(byte[] buffer, int off, int len);

	public int getChannels() {
		return channels;
	}

	public int getRate() {
		return rate;
	}

	public float getLength() {
		return length;
	}
}
