package com.selrotra.media.music;

import com.badlogic.gdx.audio.Music;

import java.io.IOException;

/**
 * Adapts any Music to IMusic; tempo, duration and init take effect only when a MyMusic is wrapped.
 */
public class MusicWrapper implements IMusic{

    private boolean wrapsMyMusic;
    private Music music;
	private MyMusic myMusic;
    
    /**
     * Only accepts com.badlogic.gdx.audio.Music implementations.
     */
    public MusicWrapper (Music music) {
    	if(music==null)
    		throw new IllegalArgumentException("Null music instance.");
    	// A Music that also implements IMusic is cast to MyMusic, so any other such class throws
    	// ClassCastException here.
    	this.wrapsMyMusic = music instanceof IMusic;
        this.music=music;
        if(wrapsMyMusic){
        	this.myMusic=(MyMusic)music;
        }
    }
    
    public MusicWrapper (MyMusic music) {
    	if(music==null)
    		 throw new NullPointerException("Null music instance.");
    	this.wrapsMyMusic = true;
        this.music=music;
        this.myMusic=music;
    }
    

	@Override
	public void init() throws IOException {
		if(wrapsMyMusic)
			myMusic.init();
		
	}

	/**
	* Starts or resumes the wrapped music.
	*/

	@Override
	public void play() {
		music.play();		
	}
	/**
	* Pauses the wrapped music.
	*/
	@Override
	public void pause() {
		music.pause();
	}
	/**
	* Stops the wrapped music and resets
	* the playback position to the beginning.
	*/
	@Override
	public void stop() {
		music.stop();
		music.setPosition(0);
		
	}
	/**
	* Returns true if the wrapped music is playing.
	*/
	@Override
	public boolean isPlaying() {
		return music.isPlaying();
	}
	@Override
	public void setLooping(boolean isLooping) {
		music.setLooping(isLooping);
		
	}
	@Override
	public boolean isLooping() {
		return music.isLooping();
	}
	/**
	* Adjusts the volume of the wrapped music.
	*/
	@Override
	public void setVolume(float volume) {
		music.setVolume(volume);
		
	}
	/**
	* Returns the playback position of the wrapped music.
	*/
	@Override
	public float getPosition() {
		return music.getPosition();
	}
	
	@Override
	public void setPosition(float position) {
		music.setPosition(position);
		
	}

	@Override
	public void update(float delta) {
		;
	}
	/**
	* Disposes the wrapped music.
	*/
	@Override
	public void dispose() {
		music.dispose();
	}

	@Override
	public float getDuration() {
		if(wrapsMyMusic)
			return myMusic.getDuration();
		// Plain Music exposes no duration, so -1 is returned.
		return -1;
	}


	@Override
	public void setTempo(float scale) {
		// For plain Music the tempo change is ignored.
		if(wrapsMyMusic)
			myMusic.setTempo(scale);
		
	}


	@Override
	public float getTempo() {
		// Plain Music always reports normal speed, 1.
		return (wrapsMyMusic?myMusic.getTempo():1f);
	}


	@Override
	public float getVolume() {
		return music.getVolume();
	}


	@Override
	public void setPan(float value, float volume) {
		music.setPan(value, volume);
		
	}


	@Override
	public void setOnCompletionListener(Music.OnCompletionListener listener) {
		music.setOnCompletionListener(listener);
		
	}


	@Override
	public boolean isMyMusic() {
		return wrapsMyMusic;
	}
}
