/*
 * Supplies the AchievementSet that AchievementsHandler builds once, in its constructor.
 */
package com.selrotra.integration.achievements;

public interface AchievementSetRecipe {
	AchievementSet build();
}
