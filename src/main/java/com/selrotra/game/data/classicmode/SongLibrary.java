package com.selrotra.game.data.classicmode;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Defines the structure of the required song config file
 */
public class SongLibrary  {

	/**
	 * Simple array containing all data related to each song of the game
	 */
	public ArrayList<SongInfo> songs;
	
	public SongLibrary() {
		songs = new ArrayList<SongInfo>();	
	}
	
	/**
	 * Adds the specified SongInfo object to the songs data container
	 * @param song
	 */
	public void addSong(SongInfo song){
		songs.add(song);
	}
	
	/**
	 * Returns the internal ArrayList containing information about each song.
	 * @return
	 */
	public ArrayList<SongInfo> getSongs(){
		// Returns the live list, not a copy, so callers' changes alter the library.
		return songs;
	}
	
	/**
	 * Returns all songs of the specified style, found in the library 
	 * @param style
	 * @return
	 */
	public Vector<SongInfo> getSongsByStyle(String style){
		// A new Vector is built on each call, but the SongInfo objects in it are shared with the
		// library.
		Vector<SongInfo> retSongs = new Vector<SongInfo>();
		for(SongInfo song : songs){
			// A null style matches only songs whose style is also null, instead of throwing.
			if(style != null ? style.equals(song.style) : song.style == null)
				retSongs.add(song);
		}
		return retSongs;
	}
	
	
	public ArrayList<SongInfo> getSongsList() {
		return songs;
	}
	
	/**
	 * Sets the value of the songs internal ArrayList object
	 * @param songs
	 */
	public void setSongs(ArrayList<SongInfo> songs) {
		this.songs = songs;
	}
	
	/**
	 * Updates scoring information regarding the specified song within the
	 * global songs container of the library. This method does NOT automatically save changes.
	 * @param scoring
	 */
	public void updateSong(SongInfo scoring){
		// Lookup relies on SongInfo.equals. An absent song gives -1, and get then throws
		// IndexOutOfBoundsException. The stored instance, not the argument, receives the values.
		int idx = songs.indexOf(scoring);
		SongInfo song = songs.get(idx);
		song.hitsModeEasy = scoring.hitsModeEasy;
		song.hitsModeMedium = scoring.hitsModeMedium;
		song.hitsModeHard = scoring.hitsModeHard;
		song.hitsModeLegend = scoring.hitsModeLegend;
		song.starsModeEasy = scoring.starsModeEasy;
		song.starsModeMedium = scoring.starsModeMedium;
		song.starsModeHard = scoring.starsModeHard;
		song.starsModeLegend = scoring.starsModeLegend;
		song.scoreModeEasy = scoring.scoreModeEasy;
		song.scoreModeMedium = scoring.scoreModeMedium;
		song.scoreModeHard = scoring.scoreModeHard;
		song.scoreModeLegend = scoring.scoreModeLegend;
	}
	
	
}
