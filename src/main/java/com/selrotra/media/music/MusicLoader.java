/*
 * Keeps one process-wide song loaded through a libGDX AssetManager and hands it out as IMusic.
 * loadSong or loadUserSong cancel any pending load, build a SongLoadTask and start its thread.
 * That task queues the asset, blocks in finishLoading and notifies this observer, whose update
 * wraps the asset, applies any start position and auto-play requested earlier through
 * advanceAtStart and playAfterLoad, then drops the task's references. Readers either poll
 * getActualSongAsync, which gives a DefaultMusic placeholder until then, or block in getActualSong
 * until the thread ends. The popup checks compare current external storage availability with the
 * last message recorded.
 */
package com.selrotra.media.music;

import com.selrotra.media.music.DefaultMusic;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;

import java.util.Observable;
import java.util.Observer;

public class MusicLoader implements Disposable, Observer {

	private static MusicLoader instance = null;
	private IMusic song= null;
	/**
	 * Chosen per load from external storage availability; decides whether setSong asks the manager
	 * for MyMusic or plain Music.
	 */
	private boolean usingMyMusic = false;
	private AssetManager assetManager = null;
	private String currentSongPath = null;
	private boolean songLoaded=false;
	private SongLoadTask songLoadTask = null;
	
	
	public static enum lastMessageShowed {none,canAccess,cannotAccess};
	private lastMessageShowed lastMessage = lastMessageShowed.none;	
	/**
	 * autoPlay and startPosition are one-shot requests, used by the next load that completes or
	 * finds the same path already loaded; a start position of 0 means none.
	 */
	private boolean autoPlay=false;
	private float startPosition=0f;
	private boolean loadCancelled=false;
	private MusicLoader(){
		
	}
	
	/**
	 * Creates the loader on first use and again after each dispose.
	 */
	public static MusicLoader getInstance(){
		if(instance==null){
			instance = new MusicLoader();
		}
		return instance;
	}
	
	@Override
	public void dispose() {
		if(songLoadTask!=null){
			songLoadTask.getMusic().dispose();
		}
		songLoaded=false;
		song=null;
		// Clearing instance means the next getInstance call builds a fresh loader with default
		// state.
		instance=null;
	}
	
	public boolean isMyMusicReference(){
		return usingMyMusic;
	}
	
	public boolean isSongLoaded(){
		// Tests song, not songLoaded.
		return song!=null;
	}
	
	public void loadSong(AssetManager assetManager,String songPath){
		if(song!=null){
			// Same path already loaded: the pending seek and auto-play are applied now instead of
			// reloading, e.g. advanceAtStart(30) then loadSong on the current path seeks to 30 and
			// resets the request to 0.
			if(songPath.equals(currentSongPath)){
				if(startPosition>0f){
					song.setPosition(startPosition);
					startPosition=0f;
				}
				if(autoPlay){
					song.play();
					autoPlay=false;
				}
				return;
			}else{
				// A different path releases the old asset before the new one is queued.
				if(songLoaded){
					unloadSong();
				}
			}
		}
		// A task still running is cancelled, so update ignores its notification.
		if(songLoadTask!=null && !songLoadTask.finished){
			songLoadTask.cancel();
		}
		// Available external storage selects the MyMusic pipeline, otherwise the stock libGDX
		// Music type.
		if(Gdx.files.isExternalStorageAvailable()){
			songLoadTask = new SongLoadTask(assetManager, songPath, true);
			usingMyMusic=true;
		}else{
			songLoadTask = new SongLoadTask(assetManager, songPath, false);
			usingMyMusic=false;
		}
		// Kept for unloadSong and setSong, which use this manager after the task has released its
		// own.
		this.assetManager=assetManager;
		// Registering before start means the notification sent from run cannot be missed.
		songLoadTask.addObserver(this);
		songLoadTask.start();
	}
	
	public void unloadSong(){
		if(songLoadTask!=null){
			songLoadTask.cancel();
		}		
		if(song!=null){
			// Unloads from the manager kept by the last load call, then resets every per-song
			// field so the next load starts from nothing.
			assetManager.unload(currentSongPath);
		}
		currentSongPath=null;
		songLoadTask=null;
		song=null;
		songLoaded=false;
		usingMyMusic=false;
	}
	/**
	 * Same flow as loadSong, with logging, except that parameterFlag reaches the task, which then
	 * loads with the type-specific external loader parameters instead of defaults.
	 */
	public void loadUserSong(AssetManager assetManager,String songPath,boolean parameterFlag){
		if(song!=null){
			if(songPath.equals(currentSongPath)){
				Gdx.app.log("Same song", "Asked:"+songPath+" Current Loaded:"+currentSongPath);
				if(startPosition>0f){
					song.setPosition(startPosition);
					startPosition=0f;
				}
				if(autoPlay){					
					song.play();
					autoPlay=false;
				}
				return;
			}else{
				if(songLoaded){
					Gdx.app.log("Loaded song dont matches", "Asked:"+songPath+" Current Loaded:"+currentSongPath);
					unloadSong();
				}
			}
		}else{
			Gdx.app.log("No song loaded", "Asked:"+songPath+" Current Loaded:"+currentSongPath);
		}
		if(songLoadTask!=null && !songLoadTask.finished){
			songLoadTask.cancel();
		}
		if(Gdx.files.isExternalStorageAvailable()){
			songLoadTask = new SongLoadTask(assetManager, songPath, true,parameterFlag);
			usingMyMusic=true;
		}else{
			songLoadTask = new SongLoadTask(assetManager, songPath, false,parameterFlag);
			if(usingMyMusic){
			}
			usingMyMusic=false;
		}
		this.assetManager=assetManager;
		songLoadTask.addObserver(this);
		songLoadTask.start();
	}
	
	public void setSong(){
		// Takes the already loaded asset for currentSongPath straight from the manager; does
		// nothing while it is not loaded.
		if(assetManager.isLoaded(currentSongPath)){			
			if(usingMyMusic){
				song=new MusicWrapper(assetManager.get(currentSongPath,MyMusic.class));
			}else{
				song=new MusicWrapper(assetManager.get(currentSongPath,Music.class));
			}
			songLoaded=true;
		}
	}
		
	public IMusic getActualSongAsync(){
		// Never blocks and never returns null.
		return (song!=null?song:new DefaultMusic()); 
	}
		
	public IMusic getActualSong(){
		if(songLoadTask!=null){
			// Waits for the load thread to end; once update has run, cancel has cleared
			// loadThread, so this returns at once. An interrupt while waiting is swallowed and the
			// current song or placeholder is returned.
			if(songLoadTask.loadThread!=null)
				try {
					songLoadTask.loadThread.join();
				} catch (InterruptedException e) {
				}
		}
		
		return (song!=null?song:new DefaultMusic()); 
	}
	
	public boolean showPopUpWarning(){
		// Warns when storage is unavailable unless the last message was already cannotAccess, e.g.
		// last canAccess with no storage gives true, last cannotAccess gives false.
		return (!Gdx.files.isExternalStorageAvailable() && (lastMessage==lastMessageShowed.canAccess || lastMessage==lastMessageShowed.none));
	}
	public boolean showPopUpOk(){
		// Reports recovery: true after a cannotAccess message once storage is available again.
		return (lastMessage==lastMessageShowed.cannotAccess && Gdx.files.isExternalStorageAvailable());
	}
	public void setLastMessage(lastMessageShowed h){
		lastMessage=h;
		Gdx.app.log("MusicLoader", lastMessage.toString());
	}
	
	/**
	 * Runs one load on its own thread and notifies observers from that same thread, so update
	 * executes on the load thread.
	 */
	private class SongLoadTask extends Observable implements Runnable{
		private AssetManager assetManager;
		private String songPath;
		private boolean externalStorage;
		private boolean parameterFlag;
		private boolean finished;
		/**
		 * True for the three-argument constructor, which loads with the manager's default
		 * parameters.
		 */
		private boolean plainLoad=false;
		private Thread loadThread;
		public SongLoadTask(AssetManager assetManager,String songPath,boolean externalStorage){
			this.assetManager=assetManager;
			this.songPath=songPath;
			this.externalStorage=externalStorage;
	        plainLoad=true;
	        loadThread = new Thread(this, "SongLoadAction");
		}		
		public SongLoadTask(AssetManager assetManager,String songPath,boolean externalStorage,boolean parameterFlag){
			this.assetManager=assetManager;
			this.songPath=songPath;
			this.externalStorage=externalStorage;
			this.parameterFlag=parameterFlag;
			loadThread = new Thread(this, "SongLoadAction");
		}
		@Override
		public void run() {
			// Cancelled before this thread got to run: nothing is queued.
			if(assetManager==null)
				return;
			// The four-argument constructor passes parameterFlag inside the loader parameters for
			// the chosen type.
			if(!plainLoad){
				if(externalStorage){
					assetManager.load(songPath, MyMusic.class,new ExternalMyMusicLoader.ExternalMyMusicParameter(false, parameterFlag));
				}else{
					assetManager.load(songPath, Music.class,new ExternalMusicLoader.ExternalMusicParameter(false, parameterFlag));
				}
			}else{
				assetManager.load(songPath, (Class<? extends Music>)(externalStorage?MyMusic.class:Music.class));
			}
			// Re-read because cancel may have cleared the field after the load was queued.
			if(assetManager!=null){
				assetManager.finishLoading();	
			}
			// finished keeps cancel from interrupting a thread that has already done its work.
			finished=true;
			setChanged();
			notifyObservers();
		}
		public IMusic getMusic(){
			// Gives a DefaultMusic placeholder once cancelled or while the asset is not loaded, so
			// callers never get null.
			return ((assetManager!=null && assetManager.isLoaded(songPath))?new MusicWrapper((Music)(assetManager.get(songPath,(Class<? extends Music>)(externalStorage?MyMusic.class:Music.class)))):new DefaultMusic());
		}
		public void start(){
			loadThread.start();
		}
		public void cancel(){
			// Interrupts only an unfinished thread, then always drops the manager and thread; run,
			// update and getMusic treat a null manager as cancelled.
			if(loadThread!=null && !finished){
				loadThread.interrupt();				
			}
			assetManager=null;
			loadThread=null;
		}
		public String getSongPath() {
			return songPath;
		}
	}
	@Override
	public void update(Observable observable, Object data) {
		if(observable instanceof SongLoadTask){
			if(loadCancelled){
			}
			SongLoadTask loadTask = (SongLoadTask)observable;
			// A load cancelled before it ended (cancel clears its manager) does not become the song.
			if(loadTask.assetManager==null)
				return;
			// Wraps the result and applies the pending requests, e.g. playAfterLoad(true) before
			// loadSong makes the song start as soon as it is ready.
			this.song=((loadTask).getMusic());
			this.songLoaded=song!=null;
			currentSongPath=loadTask.getSongPath();
			if(startPosition>0f){
				song.setPosition(startPosition);
				startPosition=0f;
			}
			if(autoPlay){		
				song.play();
				autoPlay=false;
			}
			// Releases the finished task's manager and thread so getActualSong no longer waits on
			// it.
			loadTask.cancel();
		}
	}	
	public void playAfterLoad(boolean auto){
		autoPlay=auto;
	}
	public void advanceAtStart(float startPosition){
		this.startPosition=startPosition;
	}
    public void cancelLoading(){
    	if (songLoadTask!=null){
        	// Also drops any pending seek and auto-play so a later load does not inherit them.
        	songLoadTask.cancel(); 
        	autoPlay=false;
			startPosition=0f;
			loadCancelled=true;
        }
    }
}
