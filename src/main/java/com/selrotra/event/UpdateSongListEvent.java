/*
 * Empty marker event, identified by receivers only through its class.
 */
package com.selrotra.event;

import com.selrotra.events.types.Event;

public class UpdateSongListEvent implements Event {
	public UpdateSongListEvent(){
		
	}
}
