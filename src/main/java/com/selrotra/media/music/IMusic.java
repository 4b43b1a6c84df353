/*
 * Defines a playable music track: playback and looping, volume, position and duration, tempo and
 * pan, a per-frame update, an init step that may throw IOException, a completion listener using
 * libGDX's Music.OnCompletionListener, and an isMyMusic query.
 */
package com.selrotra.media.music;

import com.badlogic.gdx.audio.Music;

import java.io.IOException;

public interface IMusic {
    boolean isPlaying();
    void play();
    void pause();
    void stop();
    void setVolume(float percent);
    float getVolume();
    void setPosition(float position);
    float getPosition();
    float getDuration();
    public void setLooping(boolean bool);
    public boolean isLooping();
    public void update(float delta);
    public float getTempo ();
    public void setTempo (float tempo);
    public void setPan (float pan, float volume);
    public void dispose();
    public void init() throws IOException;
	public void setOnCompletionListener(Music.OnCompletionListener onCompletionListener);
	public boolean isMyMusic();
}
