/*
 * Runs BxService under Robolectric with the notification list kept in the default shared
 * preferences. It then checks what the shadow NotificationManager received. The first test writes
 * the list string directly. The second stores it through GameNotificationsManager, after
 * initialising that with a plain built Activity. In both, the service is created and sent a single
 * start command.
 */
package com.galvenor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.galvenor.gameNotifications.GameNotificationsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alarm's service, woken while the game has no task: it posts the due game notification. */
@RunWith(RobolectricTestRunner.class)
public class BxServiceTest {

	@Test
	public void aDueNotificationIsPostedWhenTheGameIsNotRunning() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("game_notifications_list", "1#Hi#Come back#0#5#2#-#7#")
				.putInt("game_notifications_max_repeats", 3).commit();

		// Creates the service and sends it one start command with flags 0 and start id 1.
		Robolectric.buildService(BxService.class).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is posted for the single stored entry.
		assertEquals(1, shadowOf(manager).size());
	}

	/** A notification the game adds with the list's separator in its title is stored whole and posted. */
	@Test
	public void aTitleHoldingTheSeparatorIsPostedWhole() {
		Context context = RuntimeEnvironment.getApplication();
		// InitGameNotifications takes an Activity, so one is built and set up first.
		GameNotificationsManager.InitGameNotifications(Robolectric.buildActivity(Activity.class).setup().get());
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("game_notifications_max_repeats", 3).commit();
		// The title holds '#', the same character that separates the list's fields.
		GameNotificationsManager.AddNotification("Song #1", "Come back", 0, 5, 2, "-", 7);

		Robolectric.buildService(BxService.class).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The posted title must be the whole "Song #1", not cut at the separator.
		assertEquals("Song #1", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
	}
}
