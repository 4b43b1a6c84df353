/*
 * Checks that a sound in a resources file can be looked up once the file is loaded and registered,
 * and that the lookup returns null after the file is unloaded. A headless application is started
 * once for the class.
 */
package com.selrotra.assets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Headless;

/** The assets of a screen's resources file: loaded, looked up by name, unloaded. */
public class AssetsTest {

	@BeforeClass
	public static void start() {
		Headless.start();
	}

	@AfterClass
	public static void stop() {
		Assets.getInstance().dispose();
		Headless.stop();
	}

	@Test
	public void anUnloadedFilesSoundIsNoLongerLookedUp() {
		Assets assets = Assets.getInstance();
		assets.Load("assetsTest");
		// The manager finishes loading before resourceFileLoaded is called, so the file is
		// complete when it is registered.
		assets.getManager().finishLoading();
		assets.resourceFileLoaded("assetsTest");
		assertNotNull(assets.getSound("tick"));

		assets.Unload("assetsTest");

		assertNull(assets.getSound("tick"));
	}
}
