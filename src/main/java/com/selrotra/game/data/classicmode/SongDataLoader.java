package com.selrotra.game.data.classicmode;

import com.badlogic.gdx.Gdx;
import com.selrotra.data.JsonDataLoader;

/**
 * Holds the song library read through the loader base. songs stays null until a load, the
 * file-not-found fallback or setSongs assigns it.
 */
public class SongDataLoader extends JsonDataLoader {
	private SongLibrary songs;
	
	/**
	 * Loads song data from the specified file and uses encryption by default.
	 * @param filePath
	 */
	public SongDataLoader(String filePath){
		super(filePath);
		useEncryption = true;
	}
	
	/**
	 * Loads song data from the specified file, using encryption only if requested.
	 * @param filePath
	 */
	public SongDataLoader(String filePath, boolean withEncryption){
		super(filePath);
		useEncryption = withEncryption;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selrotra.a.a#defaultActionFileNotFound()
	 */
	@Override
	protected void defaultActionFileNotFound(){
		super.defaultActionFileNotFound();
		// A missing file leaves an empty library, so getSongs returns non-null after this path.
		songs = new SongLibrary();
	}
	
	/**
	 * Returns the loaded data
	 * @return
	 */
	public SongLibrary getSongs() {
		return songs;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selrotra.a.a#normalLoad(java.lang.String)
	 */
	@Override
	public void normalLoad(String fileText) {
		songs = json.fromJson(SongLibrary.class, fileText);
	}
		
	/*
	 * (non-Javadoc)
	 * @see com.selrotra.a.a#save()
	 */
	@Override
	public void save(){
		Gdx.app.debug(getClass().getName(), "Saving songs data...");
		// A null library writes nothing, and any existing file is left unchanged.
		if(songs == null)
			Gdx.app.debug(getClass().getName(), "Nothing to save.");
		else{
			json.toJson(songs);
			Gdx.app.debug(getClass().getName(), json.prettyPrint(songs));
			// The flag only decides whether the pretty-printed JSON goes through encodeString.
			// Passing false to writeString overwrites the file instead of appending.
			if(useEncryption)
				file.writeString(encodeString(json.prettyPrint(songs)), false);
			else
				file.writeString(json.prettyPrint(songs), false);
		}
	}
	
	/**
	 * Sets the data within a SongLibrary object manually (overriding any previous value)
	 * @param songs
	 */
	public void setSongs(SongLibrary songs) {
		this.songs = songs;
	}
}
