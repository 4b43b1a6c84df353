/*
 * A checked exception that carries only a message, signalling that an audio file's metadata could
 * not be read.
 */
package com.selrotra.media.music;

public class InvalidAudioFileType extends Exception {
	
	private static final long serialVersionUID = 1L;

	public InvalidAudioFileType(String message){
		super(message);
	}
}
