/*
 * Event holding one song name string, set at construction and never changed.
 */
package com.selrotra.event;

import com.selrotra.events.types.Event;

public class DeletedSongEvent implements Event {
	private String name;
	
	public DeletedSongEvent(String name) {
		this.name=name;
	}
	
	public String getSongName(){
		return name;
	}

}
