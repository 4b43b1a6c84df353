/*
 * Stands in for a provider with no external songs: it never checks the server, reports no
 * connection, and returns empty user data.
 */
package com.gallenor.game.external;

import java.util.Hashtable;

/**
 * Used as a placeholder when no external songs are supported.
 */
public class DummySongListProvider extends AbstractSongListProvider {

	public DummySongListProvider() {
	}

	/**
	 * Ignores its arguments, so the directory, url and song list all stay null.
	 */
	public DummySongListProvider(String savedSongsDirectory,
			int localSongListVersion, String url) {
	}

	@Override
	public Hashtable<String, String> getUserData() {
		return new Hashtable<String, String>();
	}

	@Override
	public void updateSongList() {
		// Do nothing.
	}

	@Override
	public boolean isConnectedToInternet() {
		return false;
	}

	@Override
	public boolean isAllowedToCheckServer(Hashtable<String, String> userData) {
		return false;
	}

}
