/*
 * Answers each IFileDiscover folder request with the matching public directory on shared external
 * storage. Each call does one Environment lookup, with no caching and no checks.
 */
package com.selrotra.android.file;

import android.os.Environment;

import com.selrotra.file.IFileDiscover;

import java.io.File;

/**
 * The phone's shared folders on external storage; photos are the camera's (DCIM).
 */
public class AndroidFileDiscover implements IFileDiscover {

	@Override
	public File getMusicDirectory() {
		// Nothing here creates the directory or checks that storage is mounted; callers get the
		// path exactly as Environment returns it.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	}

	@Override
	public File getPicturesDirectory() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	@Override
	public File getMoviesDirectory() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
	}

	@Override
	public File getDownloadsDirectory() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	}

	@Override
	public File getPhotosDirectory() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	}
}
