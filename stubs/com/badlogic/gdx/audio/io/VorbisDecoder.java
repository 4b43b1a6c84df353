// Stands in for com.badlogic.gdx.audio.io.VorbisDecoder of gdx-audio (libGDX's old audio extension, not
// served): decodes Ogg Vorbis with jorbis, through the lwjgl3 backend's OggInputStream.
package com.badlogic.gdx.audio.io;

import com.badlogic.gdx.backends.lwjgl3.audio.OggInputStream;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.jcraft.jorbis.JOrbisException;
import com.jcraft.jorbis.VorbisFile;

public class VorbisDecoder extends Decoder {
	private final OggInputStream ogg;

	public VorbisDecoder(FileHandle file) {
		try {
			length = new VorbisFile(file.file().getAbsolutePath()).time_total(-1);
		} catch (JOrbisException e) {
			throw new GdxRuntimeException("Couldn't read Ogg " + file, e);
		}
		ogg = new OggInputStream(file.read());
		channels = ogg.getChannels();
		rate = ogg.getSampleRate();
	}

	@Override
	protected int read(byte[] buffer, int off, int len) {
		return ogg.read(buffer, off, len);
	}

	@Override
	public void dispose() {
		StreamUtils.closeQuietly(ogg);
	}
}
