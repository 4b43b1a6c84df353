/*
 * Observable holder for a song preview track that tells observers when playback starts or stops.
 * Whenever no track is loaded or a track has been disposed, the field holds NoMusic's instance
 * rather than null.
 */
package com.selrotra.game.windows.elements;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.media.music.NoMusic;

import java.util.Observable;

public class PreviewMusic extends Observable implements Disposable {

	private Music music;
	private SongInfo songInfo;
	private boolean playing=false;

	public PreviewMusic(){
		music = NoMusic.getInstance();
	}

	public void setMusic(Music music,SongInfo song) {
		if(music == null) return;
		this.music = music;
		songInfo = song;
	}

	public void play() {
		music.play();
		playing = true;
		setChanged();
		notifyObservers();
	}

	/**
	 * Observers receive false here and true from stopByOtherSong, which tells a plain stop from
	 * one caused by another song; neither method acts unless the track is playing.
	 */
	public void stop() {
		if(music.isPlaying()) {
			music.stop();
			music.dispose();
			music = NoMusic.getInstance();
			playing = false;
			setChanged();
			notifyObservers(false);
		}
	}

	public void stopByOtherSong() {
		if(music.isPlaying()) {
			music.stop();
			music.dispose();
			music = NoMusic.getInstance();
			playing = false;
			setChanged();
			notifyObservers(true);
		}
	}
	
	public void update(){
		if(playing && !music.isPlaying()){
			playing = false;
			music.dispose();
			music = NoMusic.getInstance();
			setChanged();
		}
	}

	public boolean isPlaying(){
		return playing;
	}
	
	@Override
	public void dispose() {
		music.dispose();
	}
	
}
