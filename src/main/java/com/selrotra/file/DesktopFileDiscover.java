/*
 * Resolves the music folder as a Music subfolder of the user's home directory, built from system
 * properties; every other directory lookup returns null.
 */
package com.selrotra.file;

import java.io.File;
import java.util.Properties;

public class DesktopFileDiscover implements IFileDiscover{

	@Override
	public File getMusicDirectory() {
		
		Properties props=System.getProperties();
		// Prints the whole system property table to standard output on each call.
		System.out.println(props);
		String ver=System.getProperty("os.version");
		/**Home Directory*/
		String home=System.getProperty("user.home");
		String usr=System.getProperty("user.name");
		
		String separator = System.getProperty("file.separator");
		
		// Every OS gets the user's home Music folder.
		return new File(home+separator+"Music");
	}
	@Override
	public File getPicturesDirectory() {
		return null;
	}
	@Override
	public File getMoviesDirectory() {
		return null;
	}
	@Override
	public File getDownloadsDirectory() {
		return null;
	}
	@Override
	public File getPhotosDirectory() {
		return null;
	}
	

}
