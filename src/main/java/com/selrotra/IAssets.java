/*
 * Declares the asset lifecycle: first and regular loading, loader setup, separate load, unload and
 * resource hookup for menu and game, song loading, music playback and release, and access to the
 * AssetManager. As a Disposable it also has dispose.
 */
package com.selrotra;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Disposable;
import com.selrotra.media.music.IMusic;

public interface IAssets extends Disposable {
	public void firstLoad();
	public void load();
	public void unload();
	public void setLoaders();
	public void setGame(BaseGame game);
	public void LoadMenu();
	public void LoadGame();
	public void LoadSong();
	public void UnloadMenu();
	public void UnloadGame();
	public void playMusic();
	public void pauseMusic();
	public void stopMusic();
	public void stopMusic(IMusic music);
	/**
	 * Plays the track at this volume; looping repeats it.
	 */
	public void playMusic(IMusic music, float volume, boolean looping);
	public void detachLastPlayedMusic();
	public void disposeMusic(IMusic music);
	public void setResourcesMainMenu();
	public void setResourcesGame();
	public AssetManager getManager();

}
