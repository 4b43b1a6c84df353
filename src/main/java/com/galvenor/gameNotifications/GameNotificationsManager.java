/*
 * Static registry of game notifications kept in default preferences and read back by BxService.
 * InitGameNotifications must run first: it stores the activity used as context and resets the
 * stored list, timestamp and repeat count. AddNotification appends to the in-memory list and saves
 * that whole list, replacing what is stored. InitGameNotificationsService then stamps the start
 * time and schedules a repeating alarm broadcast to StartBxService. GetNextGameNotification works
 * only from the stored string: it parses it, picks the highest-priority entry that is due, updates
 * it, drops it once its repeats go negative, and saves the result.
 */
package com.galvenor.gameNotifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galvenor.BxService;
import com.galvenor.StartBxService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Static notification state. The list is stored in default preferences as a '#'-separated string:
 * the count, then seven fields per entry. Example: "1#Hi#Come%20back#60#5#2#ic#1#". The title,
 * message and icon name are stored URI-encoded, so a '#' inside one stays in its field.
 */
public class GameNotificationsManager
{
	private static List<GameNotification> _notificationsList = null;
	/**
	 * Context for preferences and services; it is null until InitGameNotifications runs, and
	 * InitGameNotificationsService does nothing while it is null.
	 */
	private static Activity _mainActivity = null;

	private static void SortNotificationsList()
	{
		if (_notificationsList != null)
		{
			Collections.sort(_notificationsList, new CustomComparator());
		}
	}

	public static void AddNotification(String title, String message, int time, int priority, int repeats, String iconName, int aId)
	{
		if (_notificationsList == null)
		{
			_notificationsList = new ArrayList<GameNotification>();
		}

		// Times are raised to the stored minimum, which defaults to 0. Example: a minimum of 30
		// and a time of 10 store 30.
		int gameNotificationsMinTime = PreferenceManager.getDefaultSharedPreferences(_mainActivity).getInt("game_notifications_min_time", 0);

		if (time < gameNotificationsMinTime)
			time = gameNotificationsMinTime;

		GameNotification gameNotification = new GameNotification(title, message, time, priority, repeats, iconName, aId);
		_notificationsList.add(gameNotification);

		// Saves the whole static list, so entries stored in preferences but absent from this list
		// are overwritten.
		SaveNotificationsList(_mainActivity, _notificationsList);
	}
	
	public static void InitGameNotifications(Activity mainActivity)
	{
		Log.v("BxAds", "BxAds - GameNotificationsManager - InitGameNotificationsS");
		_mainActivity = mainActivity;
		_notificationsList = new ArrayList<GameNotification>();
		_mainActivity.stopService(new Intent(_mainActivity, BxService.class));
		NotificationManager mNotificationManager = (NotificationManager) _mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(1);
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(_mainActivity).edit();			
		// Resets storage to an empty list and an init time of 0. With time 0,
		// GetNextGameNotification measures elapsed time from the epoch, so every entry counts as
		// due until InitGameNotificationsService stores a real start time.
		edit.putString("game_notifications_list", "0#");
		edit.putLong("game_notifications_service_init_time", 0);
		edit.putInt("game_notifications_current_repeats", 0);
		edit.commit();
	}
	
	public static void InitGameNotificationsService()
	{
		Log.v("BxAds", "BxAds - GameNotificationsManager - InitGameNotificationsService");
		if(_mainActivity != null)
		{
			_mainActivity.stopService(new Intent(_mainActivity, BxService.class));
			Calendar c = Calendar.getInstance();
			final long actualTime = c.getTimeInMillis();

			final int gameNotificationsMinTime = PreferenceManager.getDefaultSharedPreferences(_mainActivity).getInt("game_notifications_min_time", 15);
			final int gameNotificationsRepeatTime = PreferenceManager.getDefaultSharedPreferences(_mainActivity).getInt("game_notifications_repeat_time", 20);
			SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(_mainActivity).edit();			
			// This timestamp is the reference that GetNextGameNotification subtracts from the
			// current time to decide which entries are due.
			edit.putLong("game_notifications_service_init_time", actualTime);
			edit.commit();
			Log.v("BxAds", "BxAds - GameNotificationsManager - InitGameNotificationsService - gameNotificationsMinTime: "+gameNotificationsMinTime);
			Log.v("BxAds", "BxAds - GameNotificationsManager - InitGameNotificationsService - gameNotificationsRepeatTime: "+gameNotificationsRepeatTime);
			
			_mainActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					AlarmManager service = (AlarmManager) _mainActivity.getApplicationContext().getSystemService(Activity.ALARM_SERVICE);
					Intent intent = new Intent(_mainActivity.getApplicationContext(), StartBxService.class);
					// FLAG_CANCEL_CURRENT with request code 0 cancels any earlier pending
					// broadcast, so calling this again replaces the schedule instead of adding
					// another one.
					PendingIntent pending = PendingIntent.getBroadcast(_mainActivity.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.SECOND, gameNotificationsMinTime);
					// Delays are in seconds. With the defaults 15 and 20, the first broadcast
					// comes 15 s from now and repeats every 20 s; RTC_WAKEUP wakes the device for
					// it.
					service.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), gameNotificationsRepeatTime * 1000, pending);
					Log.v("BxAds", "BxAds - Game Notifications - notifications service initialized with time: " + gameNotificationsMinTime + "s and repeat time: " + gameNotificationsRepeatTime + "s");
				}
			});
		}
	}
	
	private static void SaveNotificationsList(Context context, List<GameNotification> notificationsList)
	{
		GameNotification currentGameNotification = null;
		SharedPreferences.Editor edit = null;
		String notificationData = "";
		
		// Does nothing when either argument is null; an empty list stores "0#".
		if(context != null && notificationsList != null)
		{			
			edit = PreferenceManager.getDefaultSharedPreferences(context).edit();			
			notificationData += notificationsList.size()+"#";

			for(int i=0; i<notificationsList.size() ; i++)
			{
				currentGameNotification = notificationsList.get(i);

				notificationData += Uri.encode(currentGameNotification.get_gameNotificationTitle())+"#";
				Log.v("BxAds", "NotificationList["+i+"] - Title: "+currentGameNotification.get_gameNotificationTitle());
								
				notificationData += Uri.encode(currentGameNotification.get_gameNotificationMessage())+"#";
				Log.v("BxAds", "NotificationList["+i+"] - Message: "+currentGameNotification.get_gameNotificationMessage());
				
				notificationData += currentGameNotification.get_gameNotificationTime()+"#";
				Log.v("BxAds", "NotificationList["+i+"] - Time: "+currentGameNotification.get_gameNotificationTime());

				notificationData += currentGameNotification.get_gameNotificationPriority()+"#";						
				Log.v("BxAds", "NotificationList["+i+"] - Priority: "+currentGameNotification.get_gameNotificationPriority());

				notificationData += currentGameNotification.get_gameNotificationRepeats()+"#";						
				Log.v("BxAds", "NotificationList["+i+"] - Repeats: "+currentGameNotification.get_gameNotificationRepeats());

				notificationData += Uri.encode(currentGameNotification.get_gameNotificationIconName())+"#";
				Log.v("BxAds", "NotificationList["+i+"] - IconName: "+currentGameNotification.get_gameNotificationIconName());

				notificationData += currentGameNotification.get_gameNotificationId()+"#";
				Log.v("BxAds", "NotificationList["+i+"] - ID: "+currentGameNotification.get_gameNotificationId());
				
				// Rewritten on each pass, so lastid ends as the last entry's id plus one, not the
				// largest id plus one. Example: ids 4 then 2 store 3; an empty list leaves it
				// unchanged.
				int lastID = currentGameNotification.get_gameNotificationId();
				lastID++;
				edit.putInt("game_notifications_lastid", lastID);
			}

			edit.putString("game_notifications_list", notificationData);
			edit.commit();

		}
	}
	
	public static GameNotification GetNextGameNotification(Context context)
	{
		GameNotification nextGameNotification = null;		
		String[] notificationData = null;
		List<GameNotification> gameNotifications = null;
		String gameNotificationTitle = "";
		String gameNotificationMessage = "";
		int gameNotificationTime = 0;
		int gameNotificationPriority = 0;
		int gameNotificationRepeats = 0;
		String gameNotificationIconName = "";
		int gameNotificationId = 0;
		int index = 0;
		int notificationsCount = 0;
		
		// split drops trailing empty strings but keeps inner ones, so an empty encoded field still
		// holds its slot. Example: a count of 2 gives 15 items, and entry i reads indexes 7i+1 to
		// 7i+7.
		notificationData = PreferenceManager.getDefaultSharedPreferences(context).getString("game_notifications_list", "0#").split("#");
		
		// A count of 0, the default, returns null without parsing further; a non-numeric or
		// too-short string throws.
		notificationsCount = Integer.parseInt(notificationData[index]);

		if(notificationsCount > 0)
		{
			gameNotifications = new ArrayList<GameNotification>();
			
			for(int i=0; i<notificationsCount; i++)
			{
				gameNotificationTitle = Uri.decode(notificationData[++index]);
				gameNotificationMessage = Uri.decode(notificationData[++index]);
				gameNotificationTime = Integer.parseInt(notificationData[++index]);
				gameNotificationPriority = Integer.parseInt(notificationData[++index]);
				gameNotificationRepeats = Integer.parseInt(notificationData[++index]);
				gameNotificationIconName = Uri.decode(notificationData[++index]);
				gameNotificationId = Integer.parseInt(notificationData[++index]);
				gameNotifications.add(new GameNotification(gameNotificationTitle, gameNotificationMessage, gameNotificationTime, gameNotificationPriority, gameNotificationRepeats, gameNotificationIconName, gameNotificationId));
			}
			
			nextGameNotification = GetNextGameNotification(context, gameNotifications);
		}
		
		return nextGameNotification;
	}
	
	private static GameNotification GetNextGameNotification(Context context, List<GameNotification> gameNotifications)
	{
		GameNotification returnGameNotification = null;
		GameNotification currentGameNotification = null;
		// Starts at -9999, so an entry with a priority at or below that value is never chosen.
		int maxPriority = -9999;
		int returningIndex = -1;
		long gameNotificationServiceInitTime = 0;
		long actualTime = 0;
		
		if(gameNotifications != null)
		{					
			gameNotificationServiceInitTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("game_notifications_service_init_time", 0);
			Calendar c = Calendar.getInstance();
			actualTime = c.getTimeInMillis();
			
			for(int i=0; i<gameNotifications.size(); i++)
			{
				currentGameNotification = gameNotifications.get(i);

				long timeDifference = actualTime - gameNotificationServiceInitTime;
				if (timeDifference >= currentGameNotification.get_gameNotificationTime() * 1000)
				{
					// Strict > keeps the earliest of equal priorities. Example: started 100 s ago
					// with (60 s, priority 5), (120 s, 9) and (30 s, 5); the second is not yet
					// due, and the first wins the tie with the third.
					if (currentGameNotification.get_gameNotificationPriority() > maxPriority)
					{
						// Due entries with negative repeats are skipped.
						if (currentGameNotification.get_gameNotificationRepeats() >= 0)
						{
							maxPriority = currentGameNotification.get_gameNotificationPriority();
							returningIndex = i;
							returnGameNotification = currentGameNotification;
						}
					}
				}
			}
			
			if(returningIndex != -1)
			{
				
				// Update runs on the chosen entry before the check below, so whether the entry is
				// dropped depends on its repeats value after Update.
				returnGameNotification.Update();
				
				if(returnGameNotification.get_gameNotificationRepeats() < 0)
				{
					gameNotifications.remove(returningIndex);
				}
				
				// Saves the parsed list, not the static one, so the in-memory list stays as
				// AddNotification left it.
				SaveNotificationsList(context, gameNotifications);
			}
		}
		
		return returnGameNotification;	
		
	}
	
	public static void ClearNotifications()
	{
		// Empties only the in-memory list; the stored string and any scheduled alarm are left as
		// they are.
		if (_notificationsList != null)
		{
			_notificationsList.clear();
		}
	}

	private static class CustomComparator implements Comparator<GameNotification>
	{
		@Override
		public int compare(GameNotification o1, GameNotification o2)
		{
			return o1.get_gameNotificationTime() > o2.get_gameNotificationTime() ? -1 : (o1.get_gameNotificationTime() == o2.get_gameNotificationTime() ? 0 : 1);
		}
	}
}
