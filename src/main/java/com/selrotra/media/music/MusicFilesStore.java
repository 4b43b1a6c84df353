package com.selrotra.media.music;

import java.util.List;

/**
* Provides access to the device musical collection.
*/
public abstract class MusicFilesStore {

	/**
	* Returns the music files of the collection.
	*/
	public abstract List<MusicFileData> getFiles();
    }
