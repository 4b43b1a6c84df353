// Stand-in for Google Play Games' com.google.android.gms.games.Games (not served), the old
// GoogleApiClient API: with no connected client, scores and achievements go nowhere and the
// screens are plain intents nothing answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static class LeaderboardsApi {
		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent();
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent();
		}

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		}
	}

	public static class AchievementsApi {
		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent();
		}

		public void unlock(GoogleApiClient client, String id) {
		}

		public void increment(GoogleApiClient client, String id, int numSteps) {
		}
	}
}
