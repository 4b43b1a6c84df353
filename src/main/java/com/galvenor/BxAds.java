package com.galvenor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galvenor.gameNotifications.GameNotificationsManager;

/**
 * The game's door to its ad service ("Bx"), Play Games, consent and game notifications.
 * The ad networks and the ad server behind it are plain stand-ins: no ad is ever available, so
 * every ad the game asks for closes at once without a reward. What it does for the game itself is
 * real: consent is kept in the default preferences, game notifications are cleared, and
 * achievements, scores and the +1 button are handed on to the activity's Play Games code.
 */
public class BxAds {
	private static final String CONSENT_KEY = "bx_consent_accepted";

	public static Activity _mainActivity;

	/**
	 * The settings of the ad networks, which the stand-in has none of, are not used. Asks for
	 * consent first when it is still missing; otherwise starts the networks.
	 */
	public static void Init(Activity activity, int... networkSettings) {
		_mainActivity = activity;
		GameNotificationsManager.InitGameNotifications(activity);
		if (shouldConsent() && !isConsentAccepted()) {
			showConsent();
		} else {
			InitNetworks();
			ConnectToBxServer();
		}
	}

	public static void BxLog(String message) {
		Log.v("BxAds", message);
	}

	private static IBxActivity listener() {
		return _mainActivity instanceof IBxActivity ? (IBxActivity) _mainActivity : null;
	}

	private static IGooglePlayServices playServices() {
		return _mainActivity instanceof IGooglePlayServices ? (IGooglePlayServices) _mainActivity : null;
	}

	private static void showConsent() {
		_mainActivity.startActivity(new Intent(_mainActivity, GDPRActivity.class));
	}

	// Ad networks (stand-in: none).

	public static void InitNetworks() {
		BxLog("InitNetworks: no ad network");
	}

	public static void OnResume() {
	}

	public static void OnPause() {
	}

	public static void SetAdsEnabled(boolean enabled) {
		BxLog("SetAdsEnabled: " + enabled);
	}

	public static void ShowBanner(boolean show) {
		ShowBanner(show, false);
	}

	public static void ShowBanner(boolean show, boolean large) {
	}

	public static boolean IsRewardedAdAvailableToShow() {
		return false;
	}

	/** No rewarded video is available: it closes at once, unrewarded. */
	public static void ShowRewardedAd() {
		if (listener() != null) {
			listener().adClosed();
		}
	}

	/** The interstitial after a lost song; none is available, so it closes at once. */
	public static void OnDie(int level, int times) {
		if (listener() != null) {
			listener().adClosed();
		}
	}

	/** The interstitial after a won song; none is available, so it closes at once. */
	public static void OnWin(int level, int times) {
		if (listener() != null) {
			listener().adClosed();
		}
	}

	/** The ad after the first loading; none is available, so it closes at once and the menu opens. */
	public static void OnLoaded() {
		if (listener() != null) {
			listener().adClosedOnLoaded();
		}
	}

	/** Whether the rate popup may be offered; without an ad server to say no, it may. */
	public static boolean IsRateAvailable() {
		return true;
	}

	/** Asks the ad server for the game's settings; the stand-in has no server and answers at once. */
	public static void ConnectToBxServer() {
		if (listener() != null) {
			listener().adServerRequestCompleted();
		}
	}

	public static void ConnectToAdsServer() {
		ConnectToBxServer();
	}

	// Consent.

	/** Whether the consent question applies to the player; without an ad server to tell by region, it does. */
	public static boolean shouldConsent() {
		return true;
	}

	public static boolean isConsentAccepted() {
		return _mainActivity != null
				&& PreferenceManager.getDefaultSharedPreferences(_mainActivity).getBoolean(CONSENT_KEY, false);
	}

	public static void saveConsentAccepted(boolean accepted) {
		PreferenceManager.getDefaultSharedPreferences(_mainActivity).edit().putBoolean(CONSENT_KEY, accepted).commit();
	}

	/** Withdraws the consent and shows the consent screen again. */
	public static void revokeConsent() {
		saveConsentAccepted(false);
		showConsent();
	}

	/** Starts the game afresh, so the SDKs start again under the new consent. */
	public static void restartApp() {
		Intent intent = _mainActivity.getPackageManager().getLaunchIntentForPackage(_mainActivity.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		_mainActivity.startActivity(intent);
		_mainActivity.finish();
	}

	// Game notifications.

	/** Stops the come-back alarm set on pause and removes the notifications it posted. */
	public static void ClearGameNotifications() {
		Context context = _mainActivity.getApplicationContext();
		PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, StartBxService.class),
				PendingIntent.FLAG_CANCEL_CURRENT);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	// Play Games, handed on to the activity.

	public static void ShowAchievements() {
		if (playServices() != null) {
			playServices().googleServicesShowAchievements();
		}
	}

	public static void ShowLeaderboards() {
		if (playServices() != null) {
			playServices().googleServicesShowLeaderboards();
		}
	}

	public static void ShowLeaderboard(String leaderboardId) {
		if (playServices() != null) {
			playServices().googleServicesShowLeaderboard(leaderboardId);
		}
	}

	public static void SubmitScore(String leaderboardId, int score) {
		if (playServices() != null) {
			playServices().googleServicesSubmitScore(leaderboardId, score);
		}
	}

	public static void UnlockAchievement(String achievementId) {
		if (playServices() != null) {
			playServices().googleServicesUnlockAchievement(achievementId);
		}
	}

	public static void ShowGooglePlusOne() {
		if (playServices() != null) {
			playServices().googleServicesShowPlusOne();
		}
	}

	public static void HideGooglePlusOne() {
		if (playServices() != null) {
			playServices().googleServicesHidePlusOne();
		}
	}
}
