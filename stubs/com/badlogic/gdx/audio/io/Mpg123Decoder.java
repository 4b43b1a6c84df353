// Stands in for com.badlogic.gdx.audio.io.Mpg123Decoder of gdx-audio (libGDX's old audio extension, not
// served): decodes MP3 with jlayer, which comes with the lwjgl3 backend.
package com.badlogic.gdx.audio.io;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.MP3Decoder;
import javazoom.jl.decoder.OutputBuffer;

public class Mpg123Decoder extends Decoder {
	private final Bitstream bitstream;
	private final MP3Decoder decoder = new MP3Decoder();
	private final OutputBuffer output;
	private int pos, size;

	public Mpg123Decoder(FileHandle file) {
		// A first pass over the frame headers gives the format and the length.
		Bitstream scan = new Bitstream(file.read());
		try {
			for (Header h = scan.readFrame(); h != null; h = scan.readFrame()) {
				if (rate == 0) {
					rate = h.frequency();
					channels = h.mode() == Header.SINGLE_CHANNEL ? 1 : 2;
				}
				length += h.ms_per_frame() / 1000;
				scan.closeFrame();
			}
			scan.close();
		} catch (BitstreamException e) {
			throw new GdxRuntimeException("Couldn't read MP3 " + file, e);
		}
		if (rate == 0) throw new GdxRuntimeException("No MP3 frames in " + file);
		bitstream = new Bitstream(file.read());
		output = new OutputBuffer(channels, false);
		decoder.setOutputBuffer(output);
	}

	@Override
	protected int read(byte[] buffer, int off, int len) {
		while (pos == size) {
			try {
				Header h = bitstream.readFrame();
				if (h == null) return 0;
				decoder.decodeFrame(h, bitstream);
			} catch (Exception e) {
				// A broken frame is skipped, as the lwjgl3 backend's MP3 player does.
			}
			bitstream.closeFrame();
			size = output.reset();
			pos = 0;
		}
		int n = Math.min(len, size - pos);
		System.arraycopy(output.getBuffer(), pos, buffer, off, n);
		pos += n;
		return n;
	}

	@Override
	public void dispose() {
		try {
			bitstream.close();
		} catch (BitstreamException ignored) {
		}
	}
}
