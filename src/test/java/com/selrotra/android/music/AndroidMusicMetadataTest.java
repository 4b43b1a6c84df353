/*
 * Registers metadata for one empty file and an exception for another with Robolectric's
 * ShadowMediaMetadataRetriever. Both are then read through one AndroidMusicMetadata instance, the
 * good file first. Reading the failing file second checks that it gets an empty name and a
 * duration of 0 rather than values left over from the good file. Gdx.app is set to a Mockito mock
 * before the reader is used.
 */
package com.selrotra.android.music;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import android.media.MediaMetadataRetriever;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/** Metadata of the phone's songs, read through the platform retriever, as the local song search asks for it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidMusicMetadataTest {

	@Test
	public void aFileThatCannotBeReadHasNoLengthNorTheLastFilesTitle() throws Exception {
		Gdx.app = mock(Application.class);
		File dir = Files.createTempDirectory("songs").toFile();
		File good = new File(dir, "good.mp3");
		File bad = new File(dir, "bad.mp3");
		// Both files exist but are empty. Their metadata comes only from what the shadow retriever
		// was given.
		good.createNewFile();
		bad.createNewFile();
		ShadowMediaMetadataRetriever.addMetadata(good.getPath(), MediaMetadataRetriever.METADATA_KEY_TITLE, "Good");
		// The duration is given in milliseconds, as MediaMetadataRetriever reports it, and is read
		// back as 200 seconds: 200000 / 1000 = 200.
		ShadowMediaMetadataRetriever.addMetadata(good.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "200000");
		// Setting a data source on the bad file's path throws IllegalArgumentException, the
		// failure the reader must absorb.
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(bad.getPath()),
				new IllegalArgumentException("not audio"));
		AndroidMusicMetadata metadata = new AndroidMusicMetadata();

		assertEquals("Good", metadata.getName(good));
		assertEquals(200, metadata.getDuration(good));
		assertEquals("", metadata.getName(bad));
		assertEquals(0, metadata.getDuration(bad));
	}
}
