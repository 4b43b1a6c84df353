/*
 * Song selection screen for songs stored on the device. It loads the saved local song list, drops
 * entries whose files are gone, and lets the player start one of them. init installs the RockHero1
 * track factory and list config before the parent's init, then subscribes to LocalSongAddedEvent
 * so that songs published elsewhere are appended on the render thread. Playing a song moves it to
 * the front of songsList and saves the loader before goToPlay. dispose unsubscribes before the
 * parent's dispose, so no event reaches a torn-down screen.
 */
package com.gallenor.screens.rockhero;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.windows.SongSelectionScreen;
import com.gallenor.game.windows.builder.RockHero1TrackFactory;
import com.gallenor.game.windows.builder.RockHero1TrackListConfig;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.gallenor.game.windows.OptionsPanel;
import com.selrotra.BaseConfig;
import com.selrotra.GenericBaseAssets;
import com.selrotra.IAssets;
import com.selrotra.enums.GameModes;
import com.selrotra.enums.Screens;
import com.selrotra.event.LocalSongAddedEvent;
import com.selrotra.event.LocalSongAddedEventFilter;
import com.selrotra.events.EventService;
import com.selrotra.events.Subscriber;
import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.game.data.songs.SongDataLoader;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.IMusic;
import com.selrotra.screens.popup.SearchPopUp;

import java.io.File;

public class LocalMusicSelection extends SongSelectionScreen implements Subscriber {
	/**
	 * Passed to the parent constructor as this screen's tag.
	 */
	private static final String TAG = "LocalMusicSelection";
	
	public LocalMusicSelection(MyGame game, Sprite spBg8, Sprite spBg9, Texture bgPopup,
			NinePatch fontBtn, NinePatch btnGreen, boolean visibleButtonBack,
			boolean backInMenu, Sprite btnInicio, BitmapFont fontBtn2,
			BitmapFont fontLevel, Sprite panel, Sprite btnContinueUp,
			Sprite btnContinueDown, float arrowbackPosition) {
		 
	
		super(game, TAG,spBg8, spBg9,  bgPopup, fontBtn, btnGreen, visibleButtonBack,
				backInMenu, btnInicio, fontBtn2,
				fontLevel, panel, btnContinueUp,
				btnContinueDown,arrowbackPosition);
	}
	
	@Override
	protected void init() {
		
		// Both are set before super.init() runs, so anything the parent's setup does with them
		// finds them in place.
		setTrackFactory(new RockHero1TrackFactory());
		setTrackListConfig(new RockHero1TrackListConfig());
		
		super.init();
		
		// When no earlier song could be reselected, the screen's own music starts looping at half
		// volume and the last played music is detached.
		if(!selectLastMusicPlayed()){
			game.getAssets().playMusic(music, 0.5f, true);
			game.getAssets().detachLastPlayedMusic();
		}
		// Subscribing comes after all setup, so inform is not called on a half-initialised screen.
		subscribe(LocalSongAddedEvent.class, new LocalSongAddedEventFilter());
	}

	@Override
	public void subscribe(Class evt, Filter handler) {
		// Registers through the shared EventService singleton with this screen as subscriber;
		// dispose undoes it with unsubscribeAll(this).
		EventService.instance().subscribe(evt, handler, this);
	}

	/**
	 * A song picked with the file dialog (published from the activity's thread) joins the list,
	 * which is saved, unless the list has it.
	 */
	@Override
	public void inform(Event evt) {
		final SongInfo song = ((LocalSongAddedEvent) evt).getSongInfo();
		// The event may arrive off the render thread, so the list change is posted to the libGDX
		// render thread, where songsList is also read and changed.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// contains(song, false) compares with equals, so a song equal to one already
				// listed is skipped.
				if (!songsList.contains(song, false)) {
					songsList.add(song);
					searchFinished(1);
				}
			}
		});
	}

	@Override
	public void dispose() {
		// Unsubscribe first so a late event cannot post work against a disposed screen.
		EventService.instance().unsubscribeAll(this);
		super.dispose();
	}

	@Override
	public void showPopUp(String text, int mode) {
		 
		// Only one popup at a time: while isPopUp is set, further calls do nothing.
		if (!isPopUp) {
			stage.addActor(transp);
			isPopUp = true;
			BitmapFont fontPopup = RockHeroAssets.getInstance().getFont("settingsFont");
			// If the font is not loaded yet, it is queued and finishLoading blocks until every
			// queued asset is loaded, so the second getFont finds it.
			if(fontPopup==null){
				AssetManager manager = RockHeroAssets.getInstance().getManager();
				RockHeroAssets.getInstance().loadFont("settingsFont");
				manager.finishLoading();
				fontPopup = RockHeroAssets.getInstance().getFont("settingsFont");
			}
			popup = new SearchPopUp(this, text, mode, fontPopup, fontBtn, bgPopup, btnGreen, btnRed,RockHeroAssets.getInstance().getSndButton());
			stage.addActor(popup);
		}
	}
	
	@Override
	public void loadSongs() {
		
		localSongsLoader = new SongDataLoader(GenericBaseAssets.pathLocalSongsDataFile,1, false);
		localSongsLoader.load();
		localSongs = localSongsLoader.getSongs();
		songsList=localSongs.getSongs();
	
		int size = localSongs.getSongs().size;
		songsList=localSongs.getSongs();
		// A missing file is removed in place; size-- and i-- keep the index on the element that
		// shifted into slot i. Example: [A(missing), B] removes A at i=0, size becomes 1, i
		// returns to 0 and B is checked.
		for (int i = 0; i < size; i++) {
			File file = new File(songsList.get(i).path);
			if(!file.exists()){				
				songsList.removeIndex(i);
				size--;
				i--;
			}
		}
	}
	
	@Override
	protected OptionsPanel createOptions(){
		return new OptionsPanel(this);	
	}


	@Override
	public void onplayAction(SongSelectionScreen screen) {
		
		// Taps are ignored while the no-space popup is showing.
		if (noSpaceAvailablePopup != null && noSpaceAvailablePopup.isVisible())
			return;
	
		// With write permission but unusable external storage, the no-space popup is shown and the
		// music resumes instead of starting the song.
		if (game.getActivityHandler().hasWritePermission() && !RockHeroAssets.getInstance().canUseExternalStorage()){
			noSpaceAvailablePopup.show();
			music.play();
		} else {
			if(Gdx.files.isExternalStorageAvailable()){
	
				FileHandle file3 = Gdx.files.absolute(BaseConfig.actualSong.path);
	
				// The song's file is checked by absolute path before playing, since it may have
				// been deleted since the list was saved.
				if (file3.exists()) {
					
					game.setActualMode(GameModes.FROMPHONE);
					game.trackScreen("from_my_phone");
					// Remove then insert at 0 moves the chosen song to the front without
					// duplicating it, e.g. [A, B, C] choosing C gives [C, A, B]; the loader is
					// saved before leaving for the game.
					songsList.removeValue(lastSelectedTrack.getSongInfo(), false);
					songsList.insert(0, lastSelectedTrack.getSongInfo());
					localSongsLoader.save();
					goToPlay();
				} else {
					//Popup: El archivo ya no existe
					screen.showPopUp(
							LanguageManager.getInstance().getString("fileDontExist"), 1);
					// The popup only informs here, so it gets a single OK button, and the vanished
					// song is dropped from the list.
					screen.getPopUp().changeToOkButton();
					screen.removeSong(BaseConfig.actualSong);
				}
			}else{
				// sd card no está montada
				screen.showPopUp(LanguageManager.getInstance().getString("cantSearch"), 1);
				screen.getPopUp().changeToOkButton();
				game.activityHandler.cantAccessExternalStorage();
	
			}
		}
	}
	
	@Override
	protected String loadNewSong(SongInfo songInfo) {
		// Returns the song's path on success; if loading throws GdxRuntimeException the song is
		// removed and null is returned, so callers must treat null as failure.
		try {
			loadSongWithManagerFromExternal(songInfo.path);
		} catch (GdxRuntimeException e) {
			removeInvalidSong(songInfo);
			return null;
		}
		return songInfo.path;
	}

	// No hay música para LocalMusicSelection
	@Override
	protected void forwardMusic(IMusic music){
	}


	@Override
	public void Load(IAssets assets, Screens sFrom, Screens sTo) {
		RockHeroScreenHandler.commonLoad(assets, sFrom, sTo);
		
	}

	@Override
	public boolean Unload(IAssets assets, Screens sFrom, Screens sTo) {
		RockHeroScreenHandler.commonUnload(assets, sFrom, sTo);
		
		// Returns true only when the destination is Screens.GAME; every other destination gives
		// false.
		return sTo == Screens.GAME;
	}
	
	@Override
	public boolean keyUp(int keycode){
		return super.keyUp(keycode);
	}

	@Override
	public void onScreenEnter() {
		super.onScreenEnter();
			
		// The first Runnable searches only when the list is empty, so a saved non-empty list is
		// not rescanned; voidAction is passed as the other callback.
		if(!dontCheckPermissionsAgain){
			game.showRequiresPermissionsForLocalSongs(new Runnable() {
				@Override
				public void run() {
					// Buscar canciones si es necesario
					if (songsList.size == 0)
						searchForSongs();
					
				}
			}, voidAction);
		}
		
	}
	
}
