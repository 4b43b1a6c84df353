/*
 * Plays an ogg or mp3 file at adjustable speed: the source is copied to external storage, decoded
 * to PCM, passed through SoundTouch and written to an AudioDevice by a DecodeTask thread that
 * receives this instance. init builds the decoder, device and SoundTouch, and play calls it
 * whenever all three are null, so a play after stop rebuilds them. While a thread exists, pause
 * and play only flip the paused flag. stop clears the flags, waits for the thread and disposes the
 * three pieces; dispose does the same and also deletes the temporary copy.
 */
package com.selrotra.media.music;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.io.Decoder;
import com.badlogic.gdx.audio.io.Mpg123Decoder;
import com.badlogic.gdx.audio.io.VorbisDecoder;
import com.badlogic.gdx.audio.transform.SoundTouch;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

public class MyMusic implements Music,IMusic {

	/**
	 * Audio decoder, decodes the audio file to raw
	 * PCM audio samples
	 */
	Decoder decoder;
	
	/**
	 * The audio device where the decoded and transformed PCM audio samples are written to.
	 */
	AudioDevice audioDevice;
	
	/**
	 * The SoundTouch instance which does all the heavy lifting!
	 */
	SoundTouch soundTouch;
	/**
	 * Started by play; stop and dispose join it before disposing the decoder, device and
	 * SoundTouch.
	 */
	Thread decodeThread;
	
	boolean playing;
	boolean paused;
	private int totalSamples;
	private float duration;
	float position;
	private float volume;
	FileHandle tempFile;
	/**
	 * Ensures the source is copied once per instance even though init runs again after every stop.
	 */
	private boolean tempFileCreated;
	private boolean disposed = false;
	float tempo = 1;
	
	/**
	 * Stores the source audio file which we are tempo / pitch shifting here.
	 */
	FileHandle sourceFile;
	
	public MyMusic(FileHandle sourceFile){
		this.sourceFile = sourceFile;
	}
	
	private void copySourceToStorage(){
		String path = Gdx.files.getExternalStoragePath();
		// Named with the current time in milliseconds plus the source extension, under the
		// external storage root.
		tempFile = Gdx.files.absolute(path + System.currentTimeMillis() + "." + sourceFile.extension());
		sourceFile.copyTo(tempFile);
	}

	public void init() throws IOException{

		if(!tempFileCreated){
			copySourceToStorage();
			tempFileCreated = true;
		}	
		
		// Each init resets tempo to 1 and clears both flags, so playback restarts with default
		// settings.
		totalSamples = 0;
		duration = 0f;
		tempo = 1;
		paused=false;
		playing=false;
		// A missing copy only logs and leaves decoder null, which makes play return without
		// starting a thread.
		if(tempFile.exists())
		{
			// The source's extension chooses the decoder; anything besides ogg and mp3 throws, and
			// play catches and logs that.
			if(sourceFile.extension().equalsIgnoreCase("ogg")){
				decoder = new VorbisDecoder(tempFile);				
			}else if (sourceFile.extension().equalsIgnoreCase("mp3")){
				decoder = new Mpg123Decoder(tempFile);
			}else{
				throw new IOException("File not Supported");
			}

			Gdx.app.log("SoundTouchTest", "channels: " + decoder.getChannels() + ", rate: " + decoder.getRate() + ", length: " + decoder.getLength());

			// Mono device when the decoder reports one channel, stereo otherwise.
			audioDevice = Gdx.audio.newAudioDevice(decoder.getRate(), decoder.getChannels() == 1);

			soundTouch = new SoundTouch();
			soundTouch.setChannels(decoder.getChannels());
			soundTouch.setSampleRate(decoder.getRate());
			duration=decoder.getLength();
			
			Gdx.app.log("MyMusic","TotalSeconds: "+duration);
			
			
			totalSamples = soundTouch.numSamples();
			Gdx.app.log("MyMusic","Max Samples: "+totalSamples);
			}else{
				Gdx.app.log("MyMusic","Failed to load:"+sourceFile.name());
		}
	}
	
	/**
	 * Measures any existing absolute path with the mpg123 decoder and disposes it right away; a
	 * missing file gives 0.
	 */
	public static float getMusicLength(String path){
		FileHandle fileHandle = Gdx.files.absolute(path);
		if (fileHandle.exists()){
			Mpg123Decoder lengthDecoder = new Mpg123Decoder(fileHandle);
			float length = lengthDecoder.getLength();
			lengthDecoder.dispose();
			return length;
		}else{
			return 0f;
		}
	}
	@Override
	public void dispose() {
		// A second call only logs.
		if(!disposed){
			Gdx.app.log("MyMusic","Song disposed!!");
			// Interrupts only while playing; the join below then waits for the thread to end.
			if(playing && decodeThread.isAlive())
				decodeThread.interrupt();
			playing=false;
			// As in stop(), the decode thread ends before the device it writes to is disposed.
			try {
				if(decodeThread!=null)
					decodeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(audioDevice!=null)
				audioDevice.dispose();
			if(decoder!=null)
				decoder.dispose();
			if(soundTouch!=null)
			soundTouch.dispose();
			// Removes the storage copy made by init.
			if(tempFile!=null && tempFile.exists()){
				tempFile.delete();
				tempFile = null;
			}
			disposed = true;
		}else{
			Gdx.app.log("MyMusic","Tried to dispose already disposed instance.");
		}
		
	}
	
	@Override
	public void update(float delta) {
		
		
	}
	
	@Override
	public float getDuration() {
		// Fills duration from the decoder when init left it at 0.
		if(duration==0f && decoder!=null){
			duration=decoder.getLength();
		}
		return duration;
	}
	@Override
	public float getPosition() {
		return position;
	}
	@Override
	public boolean isLooping() {
		return false;
	}
	@Override
	public boolean isPlaying() {
		// A paused instance reports false.
		return this.playing && !paused;
	}
	@Override
	public void pause() {
		if(disposed){
			Gdx.app.log("MyMusic","Tried to play already disposed instance.");
		}else{
			// Pausing something that is not playing changes nothing.
			if(!playing){
			
			}else{
				paused=true;
			}
		}
		
		
	}
	@Override
	public void play() {
		if(disposed){
			Gdx.app.log("MyMusic","Tried to play already disposed instance.");
		}else{
			// Already playing: only resumes when paused.
			if(playing){
				if(paused){
					paused=false;
				}
			}else{
				paused=false;
				// Waits for any previous decode thread before building a new one.
				if(decodeThread!=null)
					try {
						decodeThread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				
				// All three null means first play or a play after stop, so init rebuilds them; a
				// failed init is only logged.
				if(decoder == null && audioDevice == null && soundTouch == null){
						try {
							init();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
	
					if(decoder == null)
						return;
					decodeThread = new Thread(new DecodeTask(this));
					decodeThread.setName("MyMusic");
					// Non-daemon, so the JVM keeps running while it decodes.
					decodeThread.setDaemon(false);
					// Set before start, so the new thread sees playing as true from its first
					// step.
					playing = true;
					decodeThread.start();
					
				
			}
		}
		
		
	}
	@Override
	public void setLooping(boolean isLooping) {
	
	}
	@Override
	public void setVolume(float volume) {
		// The value is kept even without a device and is what getVolume returns.
		if(audioDevice!=null)
			audioDevice.setVolume(volume);
		this.volume=volume;
	}
	@Override
	public void stop() {
		if(disposed){
			Gdx.app.log("MyMusic","Tried to stop already disposed instance.");
		}else{
			// Flags are cleared before the join; the finally block frees the decoder, device and
			// SoundTouch and resets position even if the join is interrupted.
			playing=false;
			paused=false;
			try {
				if(decodeThread!=null)
					decodeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}finally{
				if(decoder!=null)
					decoder.dispose();
				decoder = null;
				if(audioDevice!=null)
					audioDevice.dispose();
				audioDevice = null;
				if(soundTouch!=null)
					soundTouch.dispose();
				soundTouch = null;
				position=0f;
			}
		}
		
	}
	/**
	 * Pitch and tempo get the same factor, e.g. 1.5 plays faster and higher. The sound changes only
	 * between init() and stop(), while soundTouch exists; before or after, only the value is kept.
	 */
	public void setTempo(float tempo){
		this.tempo=tempo;
		if(soundTouch!=null){
			soundTouch.setPitch(tempo);
			soundTouch.setTempoChange(tempo);
		}
	}
	
	public float getTempo(){
		return tempo;
	}
	@Override
	public float getVolume() {
		return volume;
	}
	@Override
	public void setPan(float pan, float volume) {
	}
	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		
	}
	
	@Override
	public void setPosition(float position) {
		// Only records the value; this method does not touch the decoder.
		this.position = position;
		
	}
	@Override
	public boolean isMyMusic() {
		return true;
	}
}
