/*
 * Announces a local song by wrapping its name, path and time in one SongInfo tagged
 * SONGS.LOCALSONG at construction.
 */
package com.selrotra.event;

import com.selrotra.enums.SONGS;
import com.selrotra.events.types.Event;
import com.selrotra.game.data.classicmode.SongInfo;

public class LocalSongAddedEvent implements Event{
	private final SongInfo song;
	
	public LocalSongAddedEvent(String songName,String path,float time) {
		song=new SongInfo(SONGS.LOCALSONG, songName,path, time);
	}
	
	
	public SongInfo getSongInfo(){
		return song;
	}

	
}
