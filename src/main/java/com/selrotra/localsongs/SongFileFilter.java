package com.selrotra.localsongs;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets the local song search into folders and mp3 files outside the excluded paths.
 */
class SongFileFilter implements FileFilter {
	private final SearchLocalSongsAloneThread search;

	SongFileFilter(SearchLocalSongsAloneThread search) {
		this.search = search;
	}

	@Override
	public boolean accept(File file) {
		String path = file.getAbsolutePath();
		return !search.isExcludedPath(path) && (file.isDirectory() || search.isMp3File(path));
	}
}
