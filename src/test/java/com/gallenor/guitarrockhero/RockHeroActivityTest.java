/*
 * Builds a fresh RockHeroActivity through Robolectric for each test and checks what its setup
 * hands the game and how a picked file becomes a LocalSongAddedEvent. It also checks back-key
 * handling, permission callbacks, a pending leaderboard request and storing consent. Work the
 * activity posts for the libGDX thread piles up in getRunnables and runs only when a test calls
 * runPosted.
 */
package com.gallenor.guitarrockhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.badlogic.gdx.utils.Array;
import com.galvenor.BxAds;
import com.galvenor.GDPRActivity;
import com.gallenor.MyGame;
import com.gallenor.game.rockhero.CustomConfig;
import com.selrotra.android.file.AndroidFileDiscover;
import com.selrotra.enums.Screens;
import com.selrotra.event.LocalSongAddedEvent;
import com.selrotra.events.EventService;
import com.selrotra.events.Subscriber;
import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The Android start under Robolectric: what RockHeroActivity does for the game. */
@RunWith(RobolectricTestRunner.class)
public class RockHeroActivityTest {

	private RockHeroActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(RockHeroActivity.class).setup().get();
	}

	/** Runs what the activity handed to the libGDX thread, which Robolectric never runs. */
	private void runPosted() {
		Array<Runnable> posted = activity.getRunnables();
		for (Runnable runnable : posted) {
			runnable.run();
		}
		// Clearing after running keeps a later call from running the same runnables twice.
		posted.clear();
	}

	@Test
	public void onCreateBuildsMyGameWithTheAndroidHandlersAndAsksForConsent() {
		MyGame game = (MyGame) activity.getGame();
		assertSame(activity.activityHandler, game.activityHandler);
		assertTrue(game.getConfig() instanceof CustomConfig);
		assertTrue(game.getFileDiscover() instanceof AndroidFileDiscover);
		assertTrue(game.getTrackingHandler() instanceof AndroidTrackingHandler);
		// Setup also starts GDPRActivity, which shows up as the next started activity.
		assertEquals(GDPRActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedFilePublishesALocalSongNamedByItsFirst64Characters() throws Exception {
		// The name has 72 characters, and its first 64 end in the c of "chars"; that prefix is the
		// expected song name.
		String name = "a-very-long-song-file-name-that-goes-on-and-on-past-sixty-four-chars.mp3";
		File song = new File(Environment.getExternalStorageDirectory(), name);
		// The file has to exist in external storage for the dialog to list it; createNewFile
		// returns false, failing the test, if the file is already there.
		assertTrue(song.createNewFile());
		final List<Event> events = new ArrayList<Event>();
		EventService.instance().subscribe(LocalSongAddedEvent.class, null, new Subscriber() {
			public void subscribe(Class evt, Filter handler) {
			}

			public void inform(Event evt) {
				events.add(evt);
			}
		});

		activity.activityHandler.showFileDialog();
		// The intent the activity started for a result builds the FileDialog activity, and the
		// dialog's result is handed back to the activity by hand with receiveResult.
		IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		FileDialog dialog = Robolectric.buildActivity(FileDialog.class, asked.intent).setup().get();
		int row = 0;
		while (!name.equals(dialog.getListAdapter().getItem(row))) {
			row++;
		}
		dialog.onListItemClick(dialog.getListView(), null, row, row);
		shadowOf(activity).receiveResult(asked.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

		// Picking the file must publish exactly one event.
		assertEquals(1, events.size());
		LocalSongAddedEvent added = (LocalSongAddedEvent) events.get(0);
		assertEquals(name.substring(0, 64), added.getSongInfo().name);
		assertEquals(song.getPath(), added.getSongInfo().path);
	}

	@Test
	public void backKeyIsIgnoredWhileLoading() {
		MyGame game = (MyGame) activity.getGame();
		// In LOADING the back key posts nothing. In MENU it posts one runnable, which never runs
		// here, so the activity is not finishing.
		int posted = activity.getRunnables().size;
		game.actualScreen = Screens.LOADING;
		activity.onBackPressed();
		assertEquals(posted, activity.getRunnables().size);
		game.actualScreen = Screens.MENU;
		activity.onBackPressed();
		assertEquals(posted + 1, activity.getRunnables().size);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void storagePermissionRunsAcceptWhenGrantedAndCancelWhenRefused() {
		final List<String> ran = new ArrayList<String>();
		Runnable accept = new Runnable() {
			public void run() {
				ran.add("accept");
			}
		};
		Runnable cancel = new Runnable() {
			public void run() {
				ran.add("cancel");
			}
		};
		String[] asked = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

		activity.activityHandler.requestPermissions("songs", accept, cancel, false);
		// The request code is checked against REQUEST_WRITE_STORAGE. The callbacks are posted, so
		// runPosted has to run before they appear in ran.
		assertEquals(PermissionRequestDialog.REQUEST_WRITE_STORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);
		activity.onRequestPermissionsResult(112, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		runPosted();
		activity.activityHandler.requestPermissions("songs", accept, cancel, false);
		activity.onRequestPermissionsResult(112, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		runPosted();

		// Granting ran accept and refusing ran cancel, in that order.
		assertEquals("[accept, cancel]", ran.toString());
	}

	@Test
	public void leaderboardAskedForWhileSignedOutWaitsForSignInAndIsDroppedWhenItFails() {
		// While signed out, the leaderboard request is only remembered in these two fields.
		activity.googleServicesShowLeaderboard("board");
		assertTrue(activity._googlePlayLeaderboardRequested);
		assertEquals("board", activity._googlePlayLeaderboardRequestedId);

		// Idling the main looper lets the sign-in attempt finish; since it fails, the request is
		// dropped and the id reset to empty.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(activity._googlePlayLeaderboardRequested);
		assertEquals("", activity._googlePlayLeaderboardRequestedId);
	}

	@Test
	public void resultCode222StoresTheConsent() {
		// Consent starts unaccepted, and result code 222 with request code 0 and no data sets it.
		assertFalse(BxAds.isConsentAccepted());
		activity.onActivityResult(0, 222, null);
		assertTrue(BxAds.isConsentAccepted());
	}
}
