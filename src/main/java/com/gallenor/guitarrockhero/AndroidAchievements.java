/*
 * Builds the Android achievement set: seven enumAchievements names are each registered with a
 * callback. When run, a callback posts to the activity's UI thread, logs a line and unlocks the
 * matching achievement through BxAds. The activity given to the constructor is used only to reach
 * runOnUiThread.
 */
package com.gallenor.guitarrockhero;

import com.badlogic.gdx.Gdx;
import com.galvenor.BxAds;
import com.gallenor.enums.enumAchievements;
import com.selrotra.android.activity.AbstractGameActivity;
import com.selrotra.integration.achievements.AchievementSet;
import com.selrotra.integration.achievements.AchievementSetRecipe;

public class AndroidAchievements implements AchievementSetRecipe {

	private final AbstractGameActivity activity;

	public AndroidAchievements(AbstractGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public AchievementSet build() {
		// Keys are enum constant names, so renaming a constant changes the key that callers must
		// fire.
		AchievementSet set = new AchievementSet();
		set.register(enumAchievements.onEasySongsCompleted.name(), new Runnable() {

			@Override
			public void run() {
				// Posting makes the unlock asynchronous: it runs on the UI thread after this run
				// has returned.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Gdx.app.log("Achievement", "All Easy songs completed.");
						// Each registration passes its own identifier string to BxAds.
						BxAds.UnlockAchievement("ACHIEVEMENT_ID_EASY_SONGS");

					}
				});

			}
		});
		set.register(enumAchievements.onNormalSongsCompleted.name(), new Runnable() {

			@Override
			public void run() {

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Gdx.app.log("Achievement", "All Normal songs completed.");
						BxAds.UnlockAchievement("ACHIEVEMENT_ID_NORMAL_SONGS");

					}
				});

			}
		});
		set.register(enumAchievements.onHardSongsCompleted.name(), new Runnable() {

			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Gdx.app.log("Achievement", "All Hard songs completed.");
						BxAds.UnlockAchievement("ACHIEVEMENT_ID_HARD_SONGS");

					}
				});

			}
		});

		set.register(enumAchievements.onAllSongsWithThreeStarsCompleted.name(), new Runnable() {

			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Gdx.app.log("Achievement", "All Songs completed with Three Stars.");
						BxAds.UnlockAchievement("ACHIEVEMENT_ID_THREE_STARS");

					}
				});

			}
		});

		set.register(enumAchievements.onAllSongsWithAllNotesCompleted.name(), new Runnable() {

			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Gdx.app.log("Achievement", "All Songs completed with 100%.");
						BxAds.UnlockAchievement("ACHIEVEMENT_ID_ALL_NOTES");

					}
				});

			}
		});

		set.register(enumAchievements.onDownloadSongFromInternet.name(), new Runnable() {

			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Gdx.app.log("Achievement", "Buy & Downloaded First Song from Internet!");
						BxAds.UnlockAchievement("ACHIEVEMENT_ID_FIRST_DOWNLOAD");
					}
				});

			}
		});

		set.register(enumAchievements.onDownload3SongsFromInternet.name(), new Runnable() {

			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Gdx.app.log("Achievement", "Buy & Downloaded 3 Songs from Internet!");
						BxAds.UnlockAchievement("ACHIEVEMENT_ID_THREE_DOWNLOADS");
					}
				});

			}
		});
		// A fresh set is built on every call to build.
		return set;
	}

}
