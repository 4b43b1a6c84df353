package com.selrotra.android.music;

import a.a.a.a_2;
import a.a.c.n;

import com.selrotra.media.music.GenericMusicMetadata;
import com.selrotra.media.music.InvalidAudioFileType;

import java.io.File;

public class AndroidGenericMusicMetadata extends GenericMusicMetadata {

	/**
	 * The call on n always runs before the superclass reads the file.
	 */
	@Override
	protected a_2 readAudioFile(File f) throws InvalidAudioFileType {
		n.b().a(true);
		return super.readAudioFile(f);
	}

}
