/*
 * Registry that maps achievement ids to unlock actions; registering an id again replaces its
 * earlier action.
 */
package com.selrotra.integration.achievements;

import java.util.HashMap;

/**
 * Achievement id -> the action that unlocks it.
 */
public class AchievementSet {
	private final HashMap<String, Runnable> actions = new HashMap<String, Runnable>();

	public void register(String achievementId, Runnable action) {
		actions.put(achievementId, action);
	}

	public Runnable get(String achievementId) {
		Runnable action = actions.get(achievementId);
		if (action == null) {
			// An unknown id throws at once instead of returning null.
			throw new IllegalArgumentException("Unknown achievement: " + achievementId);
		}
		return action;
	}
}
