/*
 * Event holding a message string, fixed at construction and readable through getMessage.
 */
package com.selrotra.media.music;

import com.selrotra.events.types.Event;

public class MusicLoadingFailed implements Event {
	private String message;
	public MusicLoadingFailed(String message){
		this.message=message;
	}
	public String getMessage(){
		return message;
	}
}
