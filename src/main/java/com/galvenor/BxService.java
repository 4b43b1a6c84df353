/*
 * Start-only service that, each time it is started, posts at most one game notification and then
 * stops itself. onStartCommand skips posting in two cases: this app's package owns the top
 * activity of the first running task, or the game_notifications_active preference is not 1.
 * SendGameNotification asks GameNotificationsManager for the next due entry and enforces a repeat
 * cap kept in default preferences. It then hands the entry to SendNotification, which builds and
 * posts the system notification.
 */
package com.galvenor;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvenor.gameNotifications.GameNotification;
import com.galvenor.gameNotifications.GameNotificationsManager;

import java.util.List;

public class BxService extends Service {
	Thread _thisThread = null;

	/**
	 * Returns null, so clients cannot bind; the service only works through start requests.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.v("BxAds", "BxAds - BxService - service running");
		// Notifications are only posted while the app is not in front, and the preference defaults
		// to 1, so posting stays on unless it has been set to another value.
		if (!isAppRunning()) {
			int _gameNotificationActive = PreferenceManager.getDefaultSharedPreferences(this).getInt("game_notifications_active",1);

			if (_gameNotificationActive == 1)
				SendGameNotification(intent);
		}

		// Stops this service with the intent that started it, so each start does a single pass;
		// START_NOT_STICKY keeps the system from recreating it after it is killed.
		stopService(intent);
		return START_NOT_STICKY;
	}

	boolean SendGameNotification(Intent intent)
	{
		try
		{
			Log.v("BxAds", "BxAds - Game Notifications - notifications service - running");
			// This runs before the repeat cap is checked, so the stored list is advanced and saved
			// even when the cap then blocks sending.
			GameNotification gameNotification = GameNotificationsManager.GetNextGameNotification(this);
			
			// Both counters default to 0, so nothing is ever sent while no maximum is stored.
			// Example: max 3 and current 2 sends and stores 3; the next start sees 3 < 3 as false
			// and only logs.
			int gameNotificationsMaxRepeats = PreferenceManager.getDefaultSharedPreferences(this).getInt("game_notifications_max_repeats",0);
			int gameNotificationsCurrentRepeat = PreferenceManager.getDefaultSharedPreferences(this).getInt("game_notifications_current_repeats",0);

			Log.v("BxAds", "BxAds - Game Notifications - notifications service - try to send notif with max repeats: "+gameNotificationsMaxRepeats+" and current repeats: "+gameNotificationsCurrentRepeat);
			if(gameNotification != null && gameNotificationsCurrentRepeat < gameNotificationsMaxRepeats)
			{				
				Log.v("BxAds", "BxAds - Game Notifications - notifications service - game notifications available");
				// The message doubles as ticker text, and the empty URL makes a tap open the app's
				// launch activity. The entry id becomes the notification id.
				SendNotification(gameNotification.get_gameNotificationMessage(), gameNotification.get_gameNotificationTitle(), gameNotification.get_gameNotificationMessage(), gameNotification.get_gameNotificationIconName(), "", false, gameNotification.get_gameNotificationId());
				gameNotificationsCurrentRepeat++;
				SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();			
				edit.putInt("game_notifications_current_repeats", gameNotificationsCurrentRepeat);
				// commit writes synchronously, so the new count is stored before this method
				// returns and the service stops.
				edit.commit();
			}
			else
			{
				Log.v("BxAds", "BxAds - Game Notifications - notifications service - cannot send notifications");
			}
		}
		catch(Exception ex)
		{
			Log.v("BxAds", "BxAds - Game Notifications - exception: "+ex.toString());
			// Any failure, including a malformed stored list, is swallowed and reported as false;
			// true only means no exception occurred, not that a notification was posted.
			return false;
		}
		return true;
	}
	
	public void SendNotification(String tickerSummary, String contentTitle, String contentText, String iconName, String webURL, boolean showWhenClear, int helloId) {
		Log.v("BxAds", "BxAds - SendNotification");
		int icon;
		String _iconName = "ic_stat_notify_msg";
		CharSequence tickerText;
		CharSequence _contentTitle;
		CharSequence _contentText;

		if (iconName == null)
			iconName = "";

		// A null, empty or "-" icon name all fall back to ic_stat_notify_msg.
		if (iconName.isEmpty())
			_iconName = "ic_stat_notify_msg";
		else if (iconName.equals("-"))
			_iconName = "ic_stat_notify_msg";
		else
			_iconName = iconName;

		try {
			icon = getResources().getIdentifier(_iconName, "drawable",
					getPackageName());
		} catch (Exception ex) {
			icon = getResources().getIdentifier("app_icon", "drawable",
					getPackageName());
		}

		tickerText = tickerSummary;
		long when = System.currentTimeMillis();
		_contentTitle = contentTitle;
		_contentText = contentText;
		Intent notificationIntent;

		if (webURL != null && !webURL.isEmpty()) {
			notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webURL));
		}
		else
		{
			notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		}

		// Request code 0 and no flags, so notifications aiming at the same target intent share one
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Log.v("BxAds", "BxAds - SendNotification - icon: "+icon);
		Log.v("BxAds", "BxAds - SendNotification - contentTitle: "+contentTitle);
		Log.v("BxAds", "BxAds - SendNotification - contentText: "+contentText);
		Log.v("BxAds", "BxAds - SendNotification - tickerText: "+tickerText);
		Log.v("BxAds", "BxAds - SendNotification - when: "+when);
		Log.v("BxAds", "BxAds - SendNotification - helloId: "+helloId);
		Log.v("BxAds", "BxAds - SendNotification - contentIntent: "+contentIntent);
		
		
		// Shows a summary on the status bar and the details when the notification is expanded
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(icon)
				.setContentTitle(_contentTitle)
				.setContentText(_contentText)
				.setTicker(tickerText)
				.setWhen(when)
				.setNumber(helloId).setAutoCancel(true)
				.setOnlyAlertOnce(true).setContentIntent(contentIntent);

		// When set, dismissing the notification fires the same intent as tapping it.
		if (showWhenClear) {
			mBuilder.setDeleteIntent(contentIntent);
		}

		// System default notification behaviour flags
		mBuilder.setDefaults(23);

		// helloId is both the badge number and the notification id, so posting again with an id
		// already shown replaces that notification.
		int HELLO_ID = helloId;
		mNotificationManager.notify(HELLO_ID, mBuilder.build());
	}

	/**
	 * Compares the top activity of the first task returned with this package name, ignoring case.
	 * With no task returned, the app is not running.
	 */
	private boolean isAppRunning() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> lstTaskInfo = activityManager
				.getRunningTasks(Integer.MAX_VALUE);
		if (lstTaskInfo.isEmpty())
			return false;
		ComponentName componentInfo = lstTaskInfo.get(0).topActivity;
		boolean running = componentInfo.getPackageName().toString()
				.equalsIgnoreCase(getPackageName());

		return running;
	}
}
