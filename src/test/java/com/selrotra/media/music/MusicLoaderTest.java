package com.selrotra.media.music;

import static org.junit.Assert.assertNull;

import java.util.concurrent.atomic.AtomicReference;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Headless;

/** The loader of the song lists' previews, which loads on a thread of its own. */
public class MusicLoaderTest {

	@BeforeClass
	public static void start() {
		Headless.start();
	}

	@AfterClass
	public static void stop() {
		MusicLoader.getInstance().dispose();
		Headless.stop();
	}

	/** Play pressed just after a song was picked cancels the preview's load before it ran. */
	@Test
	public void aLoadCancelledBeforeItsThreadRunsEndsQuietly() throws Exception {
		AssetManager manager = new AssetManager();
		manager.setLoader(MyMusic.class, new ExternalMyMusicLoader(new InternalFileHandleResolver()));
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure.set(e));
		try {
			// A few times over, since the thread may now and then run before the cancel.
			for (int i = 0; i < 5; i++) {
				MusicLoader.getInstance().loadUserSong(manager, "data/songs/song1metal.ogg", true);
				MusicLoader.getInstance().cancelLoading();
				for (Thread thread : Thread.getAllStackTraces().keySet())
					if (thread.getName().equals("SongLoadAction"))
						thread.join(5000);
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertNull(failure.get());
	}
}
