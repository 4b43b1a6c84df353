/*
 * Builds one AchievementSet from a recipe at construction and runs the entry for an id on request.
 */
package com.selrotra.integration.achievements;

import com.badlogic.gdx.Gdx;

public class AchievementsHandler {
	private AchievementSet achievementSet;

	public AchievementsHandler(AchievementSetRecipe recipe) {
		achievementSet = recipe.build();
	}

	public void fireAchievement(String achievementId) {
		// An IllegalArgumentException from the lookup or the run is logged and swallowed; other
		// exceptions reach the caller.
		try {
			achievementSet.get(achievementId).run();
		} catch (IllegalArgumentException e) {
			Gdx.app.log("AchievementsHandler", e.getMessage());
		}
	}
}
