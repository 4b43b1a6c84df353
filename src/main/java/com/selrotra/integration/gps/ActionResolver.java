/*
 * Declares sign-in, logout, score submission, achievement unlocking, leaderboard and achievement
 * display, and plusOne calls for a game-services backend.
 */
package com.selrotra.integration.gps;

public interface ActionResolver {

	boolean getSignedInGPGS();

	void loginGPGS();

	void logout();

	void submitScoreGPGS(int score);

	void unlockAchievementGPGS(String achievementId);

	void getLeaderboardGPGS();

	void getAchievementsGPGS();

	void plusOne();

}
