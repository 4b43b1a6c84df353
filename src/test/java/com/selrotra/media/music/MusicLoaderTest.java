package com.selrotra.media.music;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import testsupport.Headless;

/** The loader of the song lists' previews, which loads on a thread of its own. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

	/** A song loader that waits inside its load until the test lets it go on; like a load under way, a cancel's interrupt doesn't end it. */
	static class HeldLoader extends ExternalMyMusicLoader {
		final CountDownLatch entered = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);

		HeldLoader() {
			super(new InternalFileHandleResolver());
		}

		@Override
		public MyMusic load(AssetManager assetManager, String fileName, FileHandle file, ExternalMyMusicParameter parameter) {
			entered.countDown();
			while (true) {
				try {
					release.await(5, TimeUnit.SECONDS);
					break;
				} catch (InterruptedException e) {
				}
			}
			return super.load(assetManager, fileName, file, parameter);
		}
	}

	private static AssetManager managerWith(ExternalMyMusicLoader loader) {
		AssetManager manager = new AssetManager();
		manager.setLoader(MyMusic.class, loader);
		return manager;
	}

	private static void joinLoads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("SongLoadAction"))
				thread.join(5000);
	}

	/** Play pressed just after a song was picked cancels the preview's load before it ran. */
	@Test
	public void aLoadCancelledBeforeItsThreadRunsEndsQuietly() throws Exception {
		AssetManager manager = managerWith(new ExternalMyMusicLoader(new InternalFileHandleResolver()));
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure.set(e));
		try {
			// A few times over, since the thread may now and then run before the cancel.
			for (int i = 0; i < 5; i++) {
				MusicLoader.getInstance().loadUserSong(manager, "data/songs/song1metal.ogg", true);
				MusicLoader.getInstance().cancelLoading();
				joinLoads();
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertNull(failure.get());
	}

	/** Play pressed while the preview is still loading: the cancelled load is not kept as that song. */
	@Test
	public void bALoadCancelledWhileItRunsLeavesNoSong() throws Exception {
		MusicLoader.getInstance().unloadSong();
		HeldLoader loader = new HeldLoader();
		MusicLoader.getInstance().loadUserSong(managerWith(loader), "data/songs/song1metal.ogg", true);
		loader.entered.await(5, TimeUnit.SECONDS);

		MusicLoader.getInstance().cancelLoading();
		loader.release.countDown();
		joinLoads();

		assertFalse(MusicLoader.getInstance().isSongLoaded());
	}

	/** Another song picked while the first still loads, as a bundled and as a user song: the first load is cancelled. */
	@Test
	public void cTheLoadASecondSongReplacedDoesNotOverwriteIt() throws Exception {
		for (boolean userSong : new boolean[] { false, true }) {
			MusicLoader.getInstance().unloadSong();
			HeldLoader first = new HeldLoader();
			AssetManager second = managerWith(new ExternalMyMusicLoader(new InternalFileHandleResolver()));
			if (userSong) {
				MusicLoader.getInstance().loadUserSong(managerWith(first), "data/songs/song1metal.ogg", true);
				first.entered.await(5, TimeUnit.SECONDS);
				MusicLoader.getInstance().loadUserSong(second, "data/songs/song1rock.ogg", true);
			} else {
				MusicLoader.getInstance().loadSong(managerWith(first), "data/songs/song1metal.ogg");
				first.entered.await(5, TimeUnit.SECONDS);
				MusicLoader.getInstance().loadSong(second, "data/songs/song1rock.ogg");
			}
			IMusic song = MusicLoader.getInstance().getActualSong();

			first.release.countDown();
			joinLoads();

			assertSame(song, MusicLoader.getInstance().getActualSongAsync());
		}
	}
}
