package com.selrotra.android.music;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.tag.TagOptionSingleton;

import com.selrotra.media.music.GenericMusicMetadata;
import com.selrotra.media.music.InvalidAudioFileType;

import java.io.File;

public class AndroidGenericMusicMetadata extends GenericMusicMetadata {

	/**
	 * The Android option is always set before the superclass reads the file.
	 */
	@Override
	protected AudioFile readAudioFile(File f) throws InvalidAudioFileType {
		TagOptionSingleton.getInstance().setAndroid(true);
		return super.readAudioFile(f);
	}

}
