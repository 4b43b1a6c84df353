package com.galvenor;

/**
 * Google Play Games jobs the host activity carries out: sign-in, leaderboards, achievements and
 * the +1 button. BxAds hands the game's requests on to them.
 */
public interface IGooglePlayServices {
	boolean isGoogleServicesSignedIn();

	void googleServicesShowLeaderboard(String leaderboardId);

	void googleServicesShowLeaderboards();

	void googleServicesSubmitScore(String leaderboardId, long score);

	void googleServicesShowAchievements();

	void googleServicesUnlockAchievement(String achievementId);

	void googleServicesUnlockIncrementalAchievement(String achievementId, int increase);

	void googleServicesSignIn();

	void googleServicesShowPlusOne();

	void googleServicesHidePlusOne();

	void enableGPG();
}
