/*
 * Null-object Music: every method is empty or reports false or zero, and a lazily created shared
 * instance lets callers hold a Music without null checks.
 */
package com.selrotra.media.music;

import com.badlogic.gdx.audio.Music;

 /**
   * An instance of Music that does absolutely nothing.
   */
  public class NoMusic implements Music {
    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isPlaying() {
      return false;
    }

    @Override
    public void setLooping(boolean isLooping) {
    }

    @Override
    public boolean isLooping() {
      return false;
    }

    @Override
    public void setVolume(float volume) {
    }

    @Override
    public float getPosition() {
      return 0;
    }

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static NoMusic instance;		

	public static NoMusic getInstance(){
		if(instance==null){
			instance=new NoMusic();
		}
		return instance;
	}
	
    /**
     * Private, so getInstance is the only way to get one.
     */
    private NoMusic() {}

    @Override
    public void dispose() {
    }

	@Override
	public float getVolume() {
		return 0;
	}

	@Override
	public void setPan(float value, float volume) {
		
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		
	}
	@Override
	public void setPosition(float position) {
		
	}
  }
