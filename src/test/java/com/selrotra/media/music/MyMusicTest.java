package com.selrotra.media.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudioDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Headless;

/** The song player that decodes a file on a thread of its own and writes to an audio device. */
public class MyMusicTest {

	@BeforeClass
	public static void start() {
		Headless.start();
	}

	@AfterClass
	public static void stop() {
		Headless.stop();
	}

	@Test
	public void disposingAPlayingSongEndsItsDecodingBeforeTheDeviceGoes() throws Exception {
		final AtomicReference<Thread> writer = new AtomicReference<Thread>();
		final AtomicBoolean writerAliveAtDispose = new AtomicBoolean();
		Gdx.audio = new MockAudio() {
			@Override
			public AudioDevice newAudioDevice(int samplingRate, boolean isMono) {
				return new MockAudioDevice() {
					@Override
					public void writeSamples(short[] samples, int offset, int numSamples) {
						writer.set(Thread.currentThread());
						// Like OpenAL's device: it waits for free buffers and ignores interrupts.
						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
						}
					}

					@Override
					public void dispose() {
						writerAliveAtDispose.set(writer.get().isAlive());
					}
				};
			}
		};
		MyMusic music = new MyMusic(Gdx.files.internal("data/songs/song1metal.ogg"));
		music.play();
		for (int i = 0; i < 5000 && writer.get() == null; i++)
			Thread.sleep(2);
		assertNotNull(writer.get());
		music.dispose();
		assertFalse(writerAliveAtDispose.get());
	}

	/** The slow motion's end can come once the song has stopped: the tempo of a song not playing is kept. */
	@Test
	public void aSongNotPlayingTakesATempo() {
		MyMusic music = new MyMusic(Gdx.files.internal("data/songs/song1metal.ogg"));
		new MusicWrapper(music).setTempo(.5f);
		assertEquals(.5f, music.getTempo(), 0f);
	}
}
