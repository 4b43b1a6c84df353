/*
 * Returns a fixed list of 30 entries, built fresh on each call with one reused builder, that
 * differ only in their numbered name; duration, genre and path are constant test text.
 */
package com.selrotra.media.music;

import java.util.ArrayList;
import java.util.List;

public class NullMusicFilesStore extends MusicFilesStore {
	@Override
	public List<MusicFileData> getFiles() {
		List<MusicFileData> files = new ArrayList<MusicFileData>();
		MusicFileData.MusicFileDataBuilder musicFileBuilder = new MusicFileData.MusicFileDataBuilder();
		for(int x=0;x<30;x++){
			files.add(musicFileBuilder.name("Music File "+x).duration("112").genre("Test Genre").path("Invalid Test Path").build());
		}
		return files;
	}
}
