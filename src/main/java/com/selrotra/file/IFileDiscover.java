package com.selrotra.file;

import java.io.File;

/**
 * Implementations may return null for unsupported directories, as DesktopFileDiscover does for all
 * but music.
 */
public interface IFileDiscover {

	/**
	 * @return A file instance pointing to Music directory
	 */
	public File getMusicDirectory();
	/**
	 * @return A file instance pointing to Pictures directory
	 */
	public File getPicturesDirectory();
	/**
	 * @return A file instance pointing to Movies directory
	 */
	public File getMoviesDirectory();
	/**
	 * @return A file instance pointing to Downloads directory
	 */
	public File getDownloadsDirectory();

	/**
	 * @return A file instance pointing to Photos directory
	 */
	public File getPhotosDirectory();

}
